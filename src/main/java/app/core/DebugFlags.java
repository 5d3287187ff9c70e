/*
 * Holds constant boolean switches that other code reads, plus static wrappers around
 * android.util.Log. The log, logConcat, warn, logWarning and logError methods write at info,
 * warning or error level without checking any switch, so a caller that wants one tests it first,
 * as HighscoreDownloader does with logErrors. Only trace, and traceDetail through it, check a
 * switch here: traceEnabled, writing at verbose level.
 */
package app.core;

import android.util.Log;

/**
 * Debug switches and the game's log calls. This is a release build: the debug switches are off,
 * warnings and errors are logged.
 */
public final class DebugFlags {
    /**
     * DebugDumper reads this, and its checks and dumps do nothing while it is false.
     */
    public static final boolean enabled = false;
    public static final boolean DEBUG = false;
    public static final boolean debug = false;
    public static final boolean verbose = false;
    public static final boolean profile = false;
    public static final boolean profiling = false;
    /**
     * Gates both trace overloads; as a constant false, their Log.v calls never run.
     */
    public static final boolean traceEnabled = false;
    public static final boolean tracePath = false;
    public static final boolean infoEnabled = false;
    public static final boolean warningsEnabled = true;
    public static final boolean errorsEnabled = true;
    /**
     * HighscoreDownloader tests this before logging a failed download.
     */
    public static final boolean logErrors = true;
    public static final boolean loggingEnabled = false;
    public static final boolean logEnabled = false;
    public static final boolean logAds = false;
    public static final boolean logClicks = false;
    public static final boolean logEvents = false;
    public static final boolean logPools = false;
    public static final boolean logPoolGrowth = false;
    public static final boolean logAllocations = false;
    public static final boolean logLifecycle = false;
    public static final boolean logGlInfo = false;
    public static final boolean logEglConfig = false;
    public static final boolean logProduct = false;
    public static final boolean logSurfaceChange = false;
    public static final boolean logTextureLoads = false;
    public static final boolean logTextureSizes = false;
    public static final boolean logBitmapInfo = false;
    public static final boolean focusLogEnabled = false;
    public static final boolean gamesLogging = false;
    public static final boolean LOG_CONSENT = false;
    public static final boolean RESET_CONSENT = false;
    public static final boolean strictModeEnabled = false;
    public static final boolean flashScreenEnabled = false;
    public static final boolean forceRefresh = false;
    public static final boolean stressTest = false;
    public static final boolean monkeyTest = false;
    public static final boolean fastMode = false;
    public static final boolean veryFastMode = false;
    public static final boolean glWrapper = false;
    public static final boolean secondaryFlag = false;
    public static final boolean keepOpen = false;
    public static final boolean tabletDisabled = false;
    public static final boolean pickFirstAd = false;
    public static final boolean forceDiaAd = false;
    public static final boolean delayAnimatedShow = false;
    public static final boolean mediationTestSuite = false;

    public static void log(String tag, Object message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.i(tag, String.valueOf(message));
    }

    /** Logs with the object's class and the activity instance it belongs to. */
    public static void log(Object owner, int activityId, String message) {
        // The tag joins the owner's simple class name and activityId, so an owner of class Foo
        // with id 3 logs under "Foo#3"; a null owner throws a NullPointerException.
        Log.i(owner.getClass().getSimpleName() + "#" + activityId, message);
    }

    public static void logConcat(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        // The parts are joined with no separator, so ("a", 1, "b") logs "a1b", and a null part is
        // appended as "null".
        for (Object part : parts) {
            sb.append(part);
        }
        Log.i(tag, sb.toString());
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logError(String tag, String message, String detail, Throwable t) {
        // Message and detail are joined directly, with no separator between them.
        Log.e(tag, message + detail, t);
    }

    public static void trace(String tag, String message) {
        if (traceEnabled) {
            Log.v(tag, message);
        }
    }

    /** Lifecycle trace of an activity instance. */
    public static void trace(Object owner, int activityId, String message) {
        if (traceEnabled) {
            // Builds the same owner#activityId tag as the three-argument log method.
            Log.v(owner.getClass().getSimpleName() + "#" + activityId, message);
        }
    }

    public static void traceDetail(Object owner, int activityId, String message, String detail) {
        // The concatenation happens before trace checks traceEnabled, so the string is built even
        // though nothing is logged.
        trace(owner, activityId, message + detail);
    }
}
