/*
 * Starts an IntentSender for a result, choosing the call by API level. On 16 and up it calls the
 * Activity overload that takes an options Bundle; otherwise it delegates to ActivitySdk5 with the
 * same arguments minus the Bundle. A SendIntentException from either path propagates to the
 * caller.
 */
package dk.lantevik.androidapi16;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import app.core.SdkInfo;

import dk.lantevik.androidapi5.ActivitySdk5;

public class ActivitySdk16 {

    /** @see Activity#startIntentSenderForResult(IntentSender, int, Intent, int, int, int, Bundle)
     * @see Activity#startIntentSenderForResult(IntentSender, int, Intent, int, int, int) */
    public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode, Intent fillInIntent,
            int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (SdkInfo.sdkVersion >= 16) {
            InnerActivity.startIntentSenderForResult(activity, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags,
                    options);
        } else {
            // The options Bundle is dropped on this path, because the older overload has no
            // parameter for it.
            ActivitySdk5.startIntentSenderForResult(activity, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * Holds the only call to the API 16 overload, and is reached only after the version check
     * above.
     */
    @TargetApi(16)
    public static class InnerActivity {
        public static void startIntentSenderForResult(final Activity activity, IntentSender intent, int requestCode,
                Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
                throws IntentSender.SendIntentException {
            activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);

        }
    }
}
