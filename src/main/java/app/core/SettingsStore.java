package app.core;

/**
 * One key-value store of settings (a device's store or the local one) as CloudSettingsAdapter
 * merges them. Counters and salted values are object values, kept apart from the plain ones.
 */
public interface SettingsStore {
    boolean contains(String key);

    /**
     * True for counters and salted values, which use their own typed methods instead of the plain
     * ones.
     */
    boolean isObjectValue(String key);

    void remove(String key);

    /** Marks the key as (not) sent to the other devices. */
    void setSynced(String key, boolean synced);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    int addInt(String key, int delta);

    int addIntOrDefault(String key, int delta, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);

    float getFloat(String key, float defaultValue);

    void putFloat(String key, float value);

    CounterValue getCounter(String key, CounterValue defaultValue);

    void putCounter(String key, CounterValue value);

    CounterValue addCounter(String key, CounterValue delta, CounterValue defaultValue);

    SaltedLong getSaltedLong(String key, SaltedLong defaultValue);

    void putSaltedLong(String key, SaltedLong value);

    SaltedBoolean getSaltedBoolean(String key, SaltedBoolean defaultValue);

    void putSaltedBoolean(String key, SaltedBoolean value);

    SaltedFloat getSaltedFloat(String key, SaltedFloat defaultValue);

    void putSaltedFloat(String key, SaltedFloat value);
}
