/*
 * Gathers ad consent through the User Messaging Platform and then runs one stored callback.
 * gatherConsent saves the callback and the consent information and asks for a consent info update.
 * On success, requestConsent loads and shows the consent form when required. A clean success, a
 * dismissal with an error and an outright failure all end in runCallback, so the caller continues
 * whatever the outcome.
 */
package app.core;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParams;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    public Runnable onConsentDone;
    public ConsentInformation consentInformation;

    /**
     * Runs the Runnable saved by gatherConsent; calling this before gatherConsent finds
     * onConsentDone still null.
     */
    public final void runCallback() {
        onConsentDone.run();
    }

    public final void onConsentFailed(FormError formError) {
        if (DebugFlags.LOG_CONSENT) {
            String.format("GDPR Failed: %s: %s", formError.getErrorCode(), formError.getMessage());
        }
        runCallback();
    }

    public final void onConsentSuccess(FormError formError) {
        if (formError != null && DebugFlags.LOG_CONSENT) {
            String.format("GDPR Failed after dismiss: %s: %s - User consented: %b", formError
                    .getErrorCode(), formError.getMessage(), consentInformation.canRequestAds());
        }
        if (DebugFlags.LOG_CONSENT) {
            String msg = "GDPR Success: User consented, either now or previously, canRequestAds="
                    + consentInformation.canRequestAds();
        }
        runCallback();
    }

    public final void requestConsent(Activity activity) {
        // The dismissal callback receives a FormError that may be null when nothing went wrong,
        // which onConsentSuccess checks before using it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this::onConsentSuccess);
    }

    public void gatherConsent(Activity activity, Runnable onDone) {
        onConsentDone = onDone;
        ConsentRequestParams params = new ConsentRequestParams.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (DebugFlags.RESET_CONSENT) {
            consentInformation.reset();
        }
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> requestConsent(activity),
                this::onConsentFailed
        );
        // Consent given in an earlier session lets ads be requested at once, so the callback runs
        // here without waiting; it can then run a second time when the update path above
        // completes.
        if (consentInformation.canRequestAds()) {
            runCallback();
        }
    }
}
