// Stand-in for the Mobile Ads banner listener (com.google.android.gms.ads.AdListener), which is not served
// here: the banner events the game listens to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
