package app.core;

import dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType;

import java.util.function.Supplier;

/**
 * The settings that the game keeps in the KeyValueStore. Local keys live in the default
 * preferences, beside the settings screen's entries.
 */
public final class StateKeys {
    /** The settings screen's sound entry (R.string.prefKeySoundOn). */
    public static final CloudSettingKey soundOn = CloudSettingKey.get("prefKeySoundOn", Boolean.TRUE, Boolean.class);
    /**
     * Full screen is on unless the player turned it off.
     */
    public static final CloudSettingKey fullScreenKey = CloudSettingKey.get("fullScreen", Boolean.TRUE, Boolean.class);
    /**
     * The fetch time and the cached text of the online properties belong together, and both start
     * at their zero defaults.
     */
    public static final CloudSettingKey onlinePropertiesTimestamp = CloudSettingKey.get("onlinePropertiesTimestamp", 0L, Long.class);
    public static final CloudSettingKey onlinePropertiesCache = CloudSettingKey.get("onlinePropertiesCache", "", String.class);
    /** Number of app starts, summed over the devices. */
    public static final CloudSettingKey startCount = CloudSettingKey.get("startCount", 0, Integer.class, PrefKeyType.Sum);
    /** Number of games played, summed over the devices. */
    public static final CloudSettingKey playCount = CloudSettingKey.get("playCount", CounterValue.ZERO, CounterValue.class, PrefKeyType.Sum);
    /** The play counter as the game-over screen adds to it. */
    public static final CloudSettingKey counter = playCount;
    /** Set by GameActivity.onCreate. */
    public static CloudSettingKey previousVersion;
    /**
     * The app's fixed key name, handed out as a Supplier so it is read on demand.
     */
    public static final Supplier<String> appKeyProvider = () -> "aircontrol";
}
