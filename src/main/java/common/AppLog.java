package common;

import android.util.Log;

/**
 * Log lines of the billing service.
 */
public final class AppLog {
    /**
     * The tag is passed through unchanged to the platform log.
     */
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
