/*
 * Implements Settings over one SharedPreferences file. Plain values live under their key, while
 * counters and salted values live under the key with the suffix from objectKey, so contains and
 * remove look at both. Every write goes through save, which applies asynchronously and, for the
 * app's default preferences file, tells the backup manager. The int-resource methods first turn
 * the key's resource id into its string. The add methods read, add and write under the instance's
 * lock, so two adds on the same store do not lose an update.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.BuildConfig;
import app.core.CounterValue;
import app.core.SaltedBoolean;
import app.core.SaltedFloat;
import app.core.SaltedLong;
import app.core.Settings;

import dk.lantevik.androidapi8.BackupManagerHandler;
import dk.lantevik.androidapi8.BackupManagerInterface;

import java.util.UUID;

/**
 * A settings store over one SharedPreferences file. Settings of the settings screen are read by
 * the resource id of their key; their defaults come from its XML. Counters and salted values are
 * object values, kept under their own name so that a plain value under the same key stays apart.
 * Writes to the backed-up preferences file tell the backup manager.
 */
public class PreferenceStore implements Settings {
    public final Context context;
    public final String name;
    public final SharedPreferences preferences;
    public final boolean alternativeStore;
    public final BackupManagerInterface backupManager;

    public PreferenceStore(Context context, String name, SharedPreferences preferences, boolean alternativeStore) {
        this.context = context;
        this.name = name;
        this.preferences = preferences;
        this.alternativeStore = alternativeStore;
        // Only the default preferences file, named after the package plus _preferences, is backed
        // up. For package a.b the name must be a.b_preferences.
        this.backupManager = name.equals(context.getPackageName() + "_preferences") ? new BackupManagerHandler(context, BuildConfig.DEBUG) : null;
    }

    /**
     * For key score the object value sits under score#obj, so a plain int score and a counter
     * score can both exist.
     */
    public static String objectKey(String key) {
        return key + "#obj";
    }

    public final void save(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk later, so reads from this store see the
        // value right away, but it is not yet on disk when save returns.
        editor.apply();
        if (backupManager != null) {
            backupManager.dataChanged();
        }
    }

    public boolean getBoolean(int keyResId) {
        return preferences.getBoolean(context.getString(keyResId), false);
    }

    public void putBoolean(int keyResId, boolean value) {
        putBoolean(context.getString(keyResId), value);
    }

    public int getInt(int keyResId, int defaultValue) {
        return getInt(context.getString(keyResId), defaultValue);
    }

    public String getString(int keyResId) {
        // A missing key reads as null.
        return preferences.getString(context.getString(keyResId), null);
    }

    public void put(String key, CounterValue value) {
        putCounter(key, value);
    }

    @Override
    public String getDeviceId() {
        // The id is made once from a random UUID and stored, so later calls return the same value
        // until the key is removed.
        String id = getString("PREF_KEY_DEVICE_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            putString("PREF_KEY_DEVICE_ID", id);
        }
        return id;
    }

    @Override
    public boolean contains(String key) {
        // True when either the plain value or the object value exists.
        return preferences.contains(key) || preferences.contains(objectKey(key));
    }

    @Override
    public boolean isObjectValue(String key) {
        return preferences.contains(objectKey(key));
    }

    @Override
    public void remove(String key) {
        // The plain value and the object value are removed in one edit.
        save(preferences.edit().remove(key).remove(objectKey(key)));
    }

    @Override
    public void setSynced(String key, boolean synced) {
        // Stored as a plain boolean under the key plus @synced, e.g. score@synced.
        putBoolean(key + "@synced", synced);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        save(preferences.edit().putString(key, value));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        save(preferences.edit().putInt(key, value));
    }

    @Override
    public synchronized int addInt(String key, int delta) {
        return addIntOrDefault(key, delta, 0);
    }

    @Override
    public synchronized int addIntOrDefault(String key, int delta, int defaultValue) {
        // A missing key starts from defaultValue: with nothing stored, addIntOrDefault(k, 5, 10)
        // stores and returns 15, and addInt(k, 5) uses 0 and gives 5.
        int value = getInt(key, defaultValue) + delta;
        putInt(key, value);
        return value;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        save(preferences.edit().putBoolean(key, value));
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        save(preferences.edit().putLong(key, value));
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        save(preferences.edit().putFloat(key, value));
    }

    @Override
    public CounterValue getCounter(String key, CounterValue defaultValue) {
        String k = objectKey(key);
        // Counters are stored as ints. With no object value stored, the caller's defaultValue
        // object itself is returned.
        return preferences.contains(k) ? new CounterValue(preferences.getInt(k, 0)) : defaultValue;
    }

    @Override
    public void putCounter(String key, CounterValue value) {
        save(preferences.edit().putInt(objectKey(key), value.getValue()));
    }

    @Override
    public synchronized CounterValue addCounter(String key, CounterValue delta, CounterValue defaultValue) {
        // The stored counter, or defaultValue when none is stored, is added to the delta's int
        // value, and add's result is what gets stored and returned.
        CounterValue value = getCounter(key, defaultValue).add(delta.getAsInt());
        putCounter(key, value);
        return value;
    }

    @Override
    public SaltedLong getSaltedLong(String key, SaltedLong defaultValue) {
        String k = objectKey(key);
        // Salted values are stored as their plain long, boolean or float and wrapped again on
        // reading.
        return preferences.contains(k) ? new SaltedLong(preferences.getLong(k, 0L)) : defaultValue;
    }

    @Override
    public void putSaltedLong(String key, SaltedLong value) {
        save(preferences.edit().putLong(objectKey(key), value.longValue()));
    }

    @Override
    public SaltedBoolean getSaltedBoolean(String key, SaltedBoolean defaultValue) {
        String k = objectKey(key);
        return preferences.contains(k) ? new SaltedBoolean(preferences.getBoolean(k, false)) : defaultValue;
    }

    @Override
    public void putSaltedBoolean(String key, SaltedBoolean value) {
        save(preferences.edit().putBoolean(objectKey(key), value.booleanValue()));
    }

    @Override
    public SaltedFloat getSaltedFloat(String key, SaltedFloat defaultValue) {
        String k = objectKey(key);
        return preferences.contains(k) ? new SaltedFloat(preferences.getFloat(k, 0f)) : defaultValue;
    }

    @Override
    public void putSaltedFloat(String key, SaltedFloat value) {
        save(preferences.edit().putFloat(objectKey(key), value.floatValue()));
    }
}
