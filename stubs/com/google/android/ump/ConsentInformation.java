// Stand-in for the consent platform's consent state (com.google.android.ump.ConsentInformation), which is
// not served here: an update succeeds (posted to the main thread) and from then on ads may be requested;
// like the real one, that is kept in the app's data (its own preferences file); reset forgets it.
package com.google.android.ump;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String CAN_REQUEST_ADS = "canRequestAds";
    private final SharedPreferences store;

    ConsentInformation(SharedPreferences store) {
        this.store = store;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            store.edit().putBoolean(CAN_REQUEST_ADS, true).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return store.getBoolean(CAN_REQUEST_ADS, false);
    }

    public void reset() {
        store.edit().remove(CAN_REQUEST_ADS).apply();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
