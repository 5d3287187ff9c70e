package app.core;

/**
 * Online properties that decide whether a player gets an ad set at all.
 */
public class AdSetConfig {
    /**
     * The keys are the online property names; renaming one drops the values already set under the
     * old name.
     */
    public static final IntSetting minVersion = new IntSetting("adsets.minVersion", 0);
    public static final IntSetting percentage = new IntSetting("adsets.percentage", 100);
}
