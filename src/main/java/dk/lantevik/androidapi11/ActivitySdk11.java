/*
 * Wraps Activity.recreate behind an API-level check, so on platforms below API 11 the call does
 * nothing. The nested class holds the direct call.
 */
package dk.lantevik.androidapi11;

import android.annotation.TargetApi;
import android.app.Activity;

import app.core.SdkInfo;

public class ActivitySdk11 {

    /** Calls Activity.recreate if it is available on the current platform */
    public static void recreate(Activity activity) {
        if (SdkInfo.sdkVersion >= 11) {
            InnerActivity11.recreate(activity);
        }
    }

    @TargetApi(11)
    public static class InnerActivity11 {

        public static void recreate(Activity activity) {
            activity.recreate();
        }

    }
}
