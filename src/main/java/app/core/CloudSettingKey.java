package app.core;

import dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType;

/**
 * A setting: its key, value class, default value and merge type.
 */
public final class CloudSettingKey {
    public final String key;
    /**
     * Nothing checks that defaultValue is an instance of valueClass.
     */
    public final Object defaultValue;
    public final Class valueClass;
    public final PrefKeyType type;

    public CloudSettingKey(String key, Object defaultValue, Class valueClass, PrefKeyType type) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueClass = valueClass;
        this.type = type;
    }

    /** A setting kept in the local store only. */
    public static CloudSettingKey get(String key, Object defaultValue, Class valueClass) {
        // NotInCloud: the setting is never merged with the cloud.
        return new CloudSettingKey(key, defaultValue, valueClass, PrefKeyType.NotInCloud);
    }

    public static CloudSettingKey get(String key, Object defaultValue, Class valueClass, PrefKeyType type) {
        return new CloudSettingKey(key, defaultValue, valueClass, type);
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Class getValueClass() {
        return valueClass;
    }

    public PrefKeyType getType() {
        return type;
    }

    /** The key under which the number of versions of this setting is kept. */
    public String getVersionCountKey() {
        // "volume" gives "volume@VC", so no setting may itself be named a key plus "@VC".
        return key + "@VC";
    }

    @Override
    public String toString() {
        // The bare key, so a CloudSettingKey can go straight into string concatenation.
        return key;
    }
}
