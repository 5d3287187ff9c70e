package app.core;

import android.util.Log;

public class CrashlyticsLogger {
    /**
     * Shared logger using the "FirebaseCrashlytics" tag.
     */
    public static final CrashlyticsLogger DEFAULT_LOGGER = new CrashlyticsLogger("FirebaseCrashlytics");
    public final String tag;
    /**
     * Level 4 is android.util.Log.INFO. Levels below it are logged only when Log.isLoggable allows
     * the tag.
     */
    public int minLevel = 4;

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
    }

    public static CrashlyticsLogger getDefault() {
        return DEFAULT_LOGGER;
    }

    public final boolean isLoggable(int level) {
        // A level passes when it reaches minLevel or when the system log settings enable it for
        // the tag.
        return this.minLevel <= level || Log.isLoggable(this.tag, level);
    }

    public void debug(String message) {
        debug(message, null);
    }

    public void error(String message) {
        error(message, null);
    }

    public void info(String message) {
        info(message, null);
    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void warn(String message) {
        warn(message, null);
    }

    // Only the level check is done; nothing is written at this level.
    public void debug(String message, Throwable error) {
        isLoggable(3);
    }

    public void error(String message, Throwable error) {
        // 6 is Log.ERROR.
        if (isLoggable(6)) {
            Log.e(this.tag, message, error);
        }
    }

    // Only the level check is done; nothing is written at this level.
    public void info(String message, Throwable error) {
        isLoggable(4);
    }

    // Only the level check is done; nothing is written at this level.
    public void verbose(String message, Throwable error) {
        isLoggable(2);
    }

    public void warn(String message, Throwable error) {
        // 5 is Log.WARN.
        if (isLoggable(5)) {
            Log.w(this.tag, message, error);
        }
    }
}
