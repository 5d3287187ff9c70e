package dk.lantevik.androidapi5;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemFeatures {
    /**
     * Whether the device has the feature; defaultValue when there is no package manager to ask.
     */
    public static boolean hasSystemFeature(Context context, String feature, boolean defaultValue) {
        PackageManager packageManager = context.getPackageManager();
        // Example: a context with no package manager returns defaultValue unchanged.
        return packageManager != null ? packageManager.hasSystemFeature(feature) : defaultValue;
    }
}
