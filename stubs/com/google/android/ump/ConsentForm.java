// Stand-in for the consent platform's form (com.google.android.ump.ConsentForm), which is not served here:
// only its dismissed listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
