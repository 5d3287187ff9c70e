package app.core;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public class ConsentManager {
    public Runnable onConsentDone;
    public ConsentInformation consentInformation;

    /**
     * Throws if called before gatherConsent has set onConsentDone.
     */
    public final void runCallback() {
        onConsentDone.run();
    }

    public final void onConsentFailed(ConsentFormError formError) {
        if (DebugFlags.LOG_CONSENT) {
            // Builds the message without using it; only the callback that follows matters.
            String.format("GDPR Failed: %s: %s", formError.getErrorCode(), formError.getMessage());
        }
        runCallback();
    }

    public final void onConsentSuccess(ConsentFormError formError) {
        if (formError != null && DebugFlags.LOG_CONSENT) {
            String.format("GDPR Failed after dismiss: %s: %s - User consented: %b", formError
                    .getErrorCode(), formError.getMessage(), consentInformation.b());
        }
        if (DebugFlags.LOG_CONSENT) {
            String msg = "GDPR Success: User consented, either now or previously, canRequestAds="
                    + consentInformation.b();
        }
        runCallback();
    }

    public final void requestConsent(Activity activity) {
        // The form callback passes any dismissal error on; onConsentSuccess still runs the
        // callback in that case.
        ConsentPlatform.loadAndShowFormIfRequired(activity, this::onConsentSuccess);
    }

    public void gatherConsent(Activity activity, Runnable onDone) {
        onConsentDone = onDone;
        ConsentRequestParams params = new ConsentRequestParams.Builder().build();
        consentInformation = ConsentPlatform.getConsentInformation(activity);
        if (DebugFlags.RESET_CONSENT) {
            consentInformation.reset();
        }
        // The update works asynchronously; its success and failure paths each lead to runCallback.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> requestConsent(activity),
                this::onConsentFailed
        );
        // When ads can be requested already, the callback runs at once. It may run again after the
        // update finishes, so onDone must tolerate more than one call.
        if (consentInformation.b()) {
            boolean debug = DebugFlags.DEBUG;
            runCallback();
        }
    }
}
