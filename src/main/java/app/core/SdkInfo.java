package app.core;

import android.os.Build;

/**
 * The platform's API level, read once; the compat helpers compare it against the level a call
 * needs.
 */
public final class SdkInfo {
    /**
     * All three hold the same value, read once when the class loads.
     */
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int sdkVersion = sdkInt;
    public static final int apiLevel = sdkInt;
}
