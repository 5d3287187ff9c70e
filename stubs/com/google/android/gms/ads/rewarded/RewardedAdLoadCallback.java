// Stand-in for the Mobile Ads rewarded load callback (com.google.android.gms.ads.rewarded), which is not
// served here.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
