/*
 * Loads one rewarded video ad through the Google Mobile Ads SDK and shows each loaded ad at most
 * once. load sends a request only when no ad is held and none is pending. Its callbacks clear the
 * loading flag, then keep the ad or log the error. show takes the held ad and reports its
 * dismissal to the ad event handler, if one is set.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import dk.lantevik.ads.AdCoordinator;
import dk.lantevik.ads.GlobalAdHolder;

/**
 * The rewarded video: loaded on request, shown once; its reward goes to AdViewController and its
 * closing to the ad event handler.
 */
public class RewardAds {
    public final Activity activity;
    public volatile RewardedAd rewardedAd;
    public boolean loading;

    public RewardAds(Activity activity) {
        this.activity = activity;
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void load() {
        if (rewardedAd != null || loading) return;
        loading = true;
        RewardedAd.load(activity, AdUnits.rewarded().getUnitId(activity), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                AdLog.log("Rewarded video failed to load: " + error.getMessage());
            }
        });
    }

    public boolean show() {
        RewardedAd ad = rewardedAd;
        if (ad == null) return false;
        // The slot is emptied before showing, so a second show call returns false and isLoaded
        // turns false, letting load fetch a fresh ad.
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdCoordinator events = GlobalAdHolder.getInstance().getEventHandler();
                if (events != null) events.onAdClosed();
            }
        });
        // The reward goes to setReward on the AdViewController instance fetched at this moment,
        // through a bound method reference.
        ad.show(activity, AdViewController.getInstance()::setReward);
        return true;
    }
}
