package app.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

/**
 * Debug builds request test ads and may open the mediation test suite; release builds neither.
 */
public class AdPolicy {
    public static boolean isAllowed() {
        // Follows the license's debug mode, not BuildConfig.DEBUG.
        return LicenseConfig.getInstance().debugMode;
    }

    public static void applyTo(RequestConfiguration.Builder builder) {
        // Only the emulator is registered as a test device.
        if (isAllowed()) builder.setTestDeviceIds(Collections.singletonList(AdRequest.DEVICE_ID_EMULATOR));
    }
}
