package common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import dk.lantevik.trace.ExceptionHandlerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records uncaught exceptions to trace files in the app's files folder, and hands the trace files
 * left by earlier runs to ExceptionHandlerService, which reports them.
 */
public class ExceptionHandler {
    public static boolean verbose = false;

    private static final String TRACE_SUFFIX = ".stacktrace";
    private static String appPackage;
    private static String filesPath;

    public static void register(Context context) {
        appPackage = context.getPackageName();
        filesPath = context.getFilesDir().getAbsolutePath();
        // Only files with the trace suffix count. list gives null when the folder cannot be read.
        String[] traces = new File(filesPath).list((dir, name) -> name.endsWith(TRACE_SUFFIX));
        if (traces != null && traces.length > 0) {
            // Listed before this run's handler is installed, so only traces left by earlier runs
            // are handed over.
            context.startService(new Intent(context, ExceptionHandlerService.class).putExtra("appPackage", appPackage)
                    .putExtra("filesPath", filesPath).putExtra("filesList", traces));
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Keeps a second register call from wrapping the handler again, which would write each
        // trace twice.
        if (!(current instanceof TraceWriter)) {
            Thread.setDefaultUncaughtExceptionHandler(new TraceWriter(current));
        }
    }

    /** Writes the exception's trace to a new trace file; does nothing before register. */
    public static void writeTrace(Throwable e) {
        if (filesPath == null) {
            return;
        }
        try {
            // createTempFile picks a new unique name, so one trace never overwrites another.
            File file = File.createTempFile("trace", TRACE_SUFFIX, new File(filesPath));
            try (PrintWriter out = new PrintWriter(new FileOutputStream(file))) {
                // A header line with package, platform level and device model comes before the
                // trace.
                out.println("package: " + appPackage + ", android: " + Build.VERSION.SDK_INT + ", model: " + Build.MODEL);
                e.printStackTrace(out);
            }
        } catch (IOException io) {
            Log.e("FourPixels", "Could not write the trace file", io);
        }
    }

    /** Writes the trace, then lets the handler that was there before end the app as usual. */
    private static class TraceWriter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        TraceWriter(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            writeTrace(e);
            // previous is null when no default handler was set before register.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
