package common;

import android.util.Log;

/**
 * Reports an error the game caught: logs it and records its trace like an uncaught one, so that it
 * is reported with the next traces.
 */
public class ErrorReporter {

    public static void report(Throwable e) {
        Log.e("FourPixels", "Reported error", e);
        // Writes no trace file until ExceptionHandler.register has run.
        ExceptionHandler.writeTrace(e);
    }
}
