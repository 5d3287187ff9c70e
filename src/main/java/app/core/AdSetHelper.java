/*
 * Reads int and string settings from OnlineProperties, letting a per-set value override the base
 * one, and decides whether ads may show from app version, play count and a random percentage. Each
 * lookup first reads the plain name, then the name plus the set's postfix, with the first result
 * as the fallback. isEnabledForPercentage builds on isAllowedByVersion, which builds on
 * isEnabledByPlays.
 */
package app.core;

import dk.lantevik.ads.AdSet;

public class AdSetHelper {

    /**
     * Any value above zero counts as enabled; zero and negative values disable.
     */
    public static boolean isEnabled(AdSet set, IntSetting sett) {
        return getValue(set, sett) > 0;
    }

    public static int getValue(AdSet set, IntSetting sett) {
        return getIntValue(set, sett.name, sett.defaultValue);
    }

    /**
     * The base value is the fallback of the suffixed read, so a set-specific property replaces it.
     * Example: base "x" gives 3 and "x" plus the set's postfix gives 5, so the result is 5.
     */
    public static int getIntValue(AdSet set, String name, int defaultValue) {
        OnlineProperties properties = OnlineProperties.getInstance();
        int value = properties.getIntProperty(name, defaultValue);

        // AdSet.NONE stops after the base read, so it never looks up a suffixed name.
        if (set != AdSet.NONE) {
            value = properties.getIntProperty(name + set.getOnlinePropertyPostFix(), value);
        }

        return value;
    }

    public static String getStringFor(AdSet set, StringSetting sett) {
        return getStringValue(set, sett.name, sett.defaultValue);
    }

    public static String getStringValue(AdSet set, String name, String defaultValue) {
        OnlineProperties properties = OnlineProperties.getInstance();
        String value = properties.getStringProperty(name, defaultValue);

        if (set != AdSet.NONE) {
            value = properties.getStringProperty(name + set.getOnlinePropertyPostFix(), value);
        }

        return value;
    }

    public static final boolean isAllowedByVersion() {
        // Read with AdSet.NONE, so only the base property applies.
        int minVersion = AdSetConfig.minVersion.forSet(AdSet.NONE);
        int currentVersion = LicenseConfig.getInstance().version;
        boolean enoughPlays = isEnabledByPlays();

        // Both the version floor and the play-count threshold must hold.
        boolean allowed = currentVersion >= minVersion && enoughPlays;
        if (DebugFlags.logAds) {
            new StringBuilder()
                    .append("AdSets: Allowed=")
                    .append(allowed)
                    .append(", MinVersionRequirement=")
                    .append(minVersion)
                    .append(", current=")
                    .append(currentVersion)
                    .append(", enabled by plays=")
                    .append(enoughPlays);
        }
        return allowed;
    }

    public static boolean isEnabledByPlays() {
        CounterValue plays = (CounterValue) KeyValueStore.getInstance().get(StateKeys.playCount);
        // Thirty or more recorded plays are needed; the stored entry is cast to CounterValue.
        return plays.getValue() >= 30;
    }

    public static final boolean isEnabledForPercentage() {
        boolean allowedByVersion = isAllowedByVersion();
        int percentage = AdSetConfig.percentage.forSet(AdSet.NONE);
        // nextInt(100) gives 0 to 99, so a percentage of 25 passes for draws 0 to 24. A value of 0
        // never passes; 100 or more always passes once version and plays allow it.
        int random = AdSetWeights.random.nextInt(100);

        boolean enabled = allowedByVersion && random < percentage;
        if (DebugFlags.logAds) {
            new StringBuilder()
                    .append("AdSets: Enabled=")
                    .append(enabled)
                    .append(", percentage=")
                    .append(percentage)
                    .append("%, random=")
                    .append(random);
        }
        return enabled;
    }
}
