/*
 * Wraps two Activity calls that exist only from API 5 behind a runtime check of
 * SdkInfo.sdkVersion, so callers can use them on any version. The API 5 calls sit in
 * InnerActivity5 and are reached only after the check passes.
 */
package dk.lantevik.androidapi5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import app.core.SdkInfo;

public class ActivitySdk5 {

    /** Below API 5 the default transition stays. */
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        // With version 4 or lower this returns at once; with 5 and up the call goes through.
        if (SdkInfo.sdkVersion >= 5) {
            InnerActivity5.overridePendingTransition(activity, enterAnim, exitAnim);
        }
    }

    /** Below API 5 nothing is started. */
    public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent,
            int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        // On older versions nothing is sent, so no exception is thrown and no result comes back to
        // onActivityResult for this requestCode.
        if (SdkInfo.sdkVersion >= 5) {
            InnerActivity5.startIntentSenderForResult(activity, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * TargetApi only silences the lint check; the version guards in the outer methods keep older
     * devices from calling these.
     */
    @TargetApi(5)
    public static class InnerActivity5 {
        public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }

        public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent,
                int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
            activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }
}
