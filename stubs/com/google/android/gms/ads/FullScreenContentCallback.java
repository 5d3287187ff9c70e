// Stand-in for the Mobile Ads full-screen callback (com.google.android.gms.ads.FullScreenContentCallback),
// which is not served here: shown and dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
