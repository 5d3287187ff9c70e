package app.core;

import android.os.Looper;
import android.util.Log;

/**
 * Debug-build checks and state dumps; in a release build (DebugFlags.enabled off) they do
 * nothing.
 */
public final class DebugDumper {
    public static final String TAG = "DebugDumper";

    /** In a debug build, fails when called off the main thread. */
    public static void checkMainThread() {
        if (DebugFlags.enabled && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on main thread: " + Thread.currentThread().getName());
        }
    }

    /**
     * In a debug build, logs the calling thread's name. Otherwise it does nothing.
     */
    public static void check() {
        if (DebugFlags.enabled) {
            Log.d(TAG, "check on " + Thread.currentThread().getName());
        }
    }

    /**
     * In a debug build, logs every crash-log key value.
     */
    public static void dump() {
        if (DebugFlags.enabled) {
            Log.d(TAG, "dump " + DebugLog.keys);
        }
    }

    public static void dumpFrame() {
        if (DebugFlags.enabled) {
            Log.d(TAG, "frame on " + Thread.currentThread().getName());
        }
    }

    /**
     * Logs the same key values as dump, under a setup line.
     */
    public static void dumpSetup() {
        if (DebugFlags.enabled) {
            Log.d(TAG, "setup " + DebugLog.keys);
        }
    }
}
