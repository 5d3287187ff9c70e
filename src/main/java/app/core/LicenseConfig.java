package app.core;

/**
 * What this build is licensed as: the free edition, with ads, version code as in the manifest.
 */
public final class LicenseConfig {
    /**
     * The one shared instance; getInstance, instance and get all return it.
     */
    private static final LicenseConfig INSTANCE = new LicenseConfig();

    /** Matches android:versionCode in AndroidManifest.xml. */
    public final int versionCode = 1;
    /**
     * Always equal to versionCode.
     */
    public final int version = versionCode;
    public final boolean isFull = false;
    public final boolean showAds = true;
    public final boolean autoRefresh = true;
    /** Debug builds fail when an activity starts without the settings; release builds close it. */
    public final boolean requireSettings = false;
    public final boolean debugEnabled = false;
    public final boolean debugMode = false;
    public final boolean developerMode = false;
    public final boolean testRun = false;

    public static LicenseConfig getInstance() {
        return INSTANCE;
    }

    public static LicenseConfig instance() {
        return INSTANCE;
    }

    public static LicenseConfig get() {
        return INSTANCE;
    }

    /**
     * Frequent ad mode is always off in this build.
     */
    public boolean isFrequentAdMode() {
        return false;
    }
}
