package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import common.ErrorReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's crash log: breadcrumb lines, key values that describe the device and session, and
 * non-fatal reports.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";
    /**
     * Insertion-ordered, so dumps list keys in the order they were first put. A repeated key keeps
     * its first position and takes the new value.
     */
    public static final Map<String, Object> keys = new LinkedHashMap<String, Object>();

    public static void init() {
        putString("startTime", "" + System.currentTimeMillis());
    }

    public static void attachActivity(Activity activity) {
        putString("activity", activity.getClass().getName());
    }

    /**
     * Records the app key and the version seen on the previous start, then stores the current
     * version for the next start.
     */
    public static void configure(Context context, String appKey, CloudSettingKey previousVersionKey) {
        putString("appKey", appKey);
        putString("package", context.getPackageName());
        KeyValueStore store = KeyValueStore.getInstance();
        // The cast unboxes, so the stored value must be an Integer. A null here would throw.
        putInt("previousVersion", (Integer) store.get(previousVersionKey));
        // Written after the read, so the read sees the version from the previous start.
        store.put(previousVersionKey, LicenseConfig.getInstance().versionCode);
    }

    /**
     * Synchronized so that puts from different threads do not interleave inside the map.
     */
    public static synchronized void putString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void putInt(String key, int value) {
        keys.put(key, value);
    }

    public static synchronized void putFloat(String key, float value) {
        keys.put(key, value);
    }

    public static void logDeviceCount(int count) {
        putInt("cloudDeviceCount", count);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(Throwable t) {
        Log.w(TAG, t.toString(), t);
    }

    /** A non-fatal error: logged with the key values, and sent like a crash with the next start. */
    public static void report(Throwable t) {
        Log.e(TAG, "report " + keys);
        ErrorReporter.report(t);
    }

    /**
     * Same as report.
     */
    public static void logException(Throwable t) {
        report(t);
    }
}
