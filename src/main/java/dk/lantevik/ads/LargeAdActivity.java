/*
 * Shows the large interstitial ad screen using banners owned by GlobalAdHolder. onCreate closes at
 * once when ads are not initialized; otherwise it reads the event name and the duration flag from
 * the extras and wires the close, remove-ads and debug refresh buttons. Each onResume attaches the
 * primary banner, plus a secondary one on tablets, to the layout containers, and finishes when
 * neither shows. onPause takes the banners out again so the next resume can add them back. The
 * static currentAd fields are shared with the static debug refresh handler.
 */
package dk.lantevik.ads;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.core.AdBanner;
import app.core.AdLog;
import app.core.AdSetHelper;
import app.core.AdSetOption;
import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.IntentUtil;
import app.core.LicenseConfig;
import app.core.Tracker;
import app.core.ViewIds;

import dk.lantevik.aircontrol.R;
import dk.lantevik.androidapi5.SystemFeatures;
import dk.lantevik.views.GameActivity;

public class LargeAdActivity extends GameActivity {
    /**
     * Static so the banner outlives this screen; it is set again on every resume.
     */
    public static AdBanner currentSecondaryAd;
    public ViewGroup primaryContainer;
    public ViewGroup secondaryContainer;
    public String eventName;
    public String adEventName;
    public int displayDuration;
    /**
     * True when the starter passed dur. Then displayDuration carries a value; otherwise it is -1.
     */
    public boolean durationEnabled;
    public static AdBanner currentAd;
    public boolean adShown;
    /**
     * Limits the _PrsX press event to one per start; onStart clears the flag.
     */
    public boolean pressRecorded;

    // These must be set according to the number of layouts for the respective types:
    public static int narrowTypeCount = 1;
    public static int wideTypeCount = 2;
    // This is the type to use if none has been set in AdSetHelper:
    public static int defaultType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalAdHolder adHolder = GlobalAdHolder.getInstance();
        if (!GlobalAdHolder.isInitializedForAds() || adHolder == null || isFinishing()) {
            finish();
            return;
        }

        // Assumes the starter supplied extras. EvNm names the tracked events and dur turns on
        // duration reporting.
        final Bundle b = getIntent().getExtras();
        AdSet adSet = GlobalAdHolder.getCurrentAdSet();
        eventName = b.getString("EvNm");
        adEventName = eventName + adSet.getSubmitEventName();
        // The duration counts from the ad source's start time and is rounded down to an even
        // number of seconds.
        displayDuration = (durationEnabled = b.getBoolean("dur")) ? adDisplayDurationInSeconds(adHolder.getAdSource().getStartTime()) : -1;

        final boolean isWideScreen = GlobalAdHolder.isTablet();
        final int adType = Math.abs(AdSetHelper.getIntValue(adSet, "adLrgType", defaultType)) % (isWideScreen ? wideTypeCount : narrowTypeCount);

        setContentView(R.layout.largeadinterstitial_above);

        findViewById(ViewIds.btnAdClose).setOnClickListener(this::onCloseClicked);

        View removeBtn = findViewById(ViewIds.btnAdRemove);
        String urlSuffix = adHolder.getConfig().getName();
        // The config name is captured now and passed as the store suffix when the button is
        // clicked.
        removeBtn.setOnClickListener(v -> {
            onRemoveClicked(urlSuffix, v);
        });

        this.primaryContainer = findViewById(ViewIds.adparent);
        this.secondaryContainer = findViewById(ViewIds.adparent2);

        View refresh = findViewById(ViewIds.btnAdDebugRefresh);

        if (refresh != null){
            refresh.setOnClickListener(LargeAdActivity::onDebugRefresh);
            // The button is shown only when the license config is in debug mode.
            refresh.setVisibility(LicenseConfig.getInstance().debugMode ? View.VISIBLE : View.GONE);
        }

    }

    public static void onDebugRefresh(View v) {
        // Refreshes whichever banner the last resume attached.
        currentAd.refresh();
    }

    private int adDisplayDurationInSeconds(long startTime){
        int rawAdDisplayDuration = AdSetOption.toSeconds(SystemClock.uptimeMillis() - startTime);
        // Integer division rounds down to even seconds: 7 becomes 6, 8 stays 8 and 1 becomes 0.
        return 2 * (rawAdDisplayDuration / 2);
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // adShown is set only in onResume. Views are removed because a view with a parent cannot
        // be added again on the next resume; the banners, held beyond this screen, drop its click
        // listener until attachAd sets it again.
        if (adShown) {
            currentAd.pause();
            currentAd.getAdView().onPause();
            currentAd.setClickListener(null);
            if (currentSecondaryAd != null) currentSecondaryAd.setClickListener(null);
            primaryContainer.removeAllViews();
            if (secondaryContainer != null) secondaryContainer.removeAllViews();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        GlobalAdHolder holder = GlobalAdHolder.getInstance();
        if (!GlobalAdHolder.isInitializedForAds() || !holder.isActivityAlive()) {
            finish();
            return;
        }

        currentAd = holder.getPrimaryAd();
        if (currentAd == null) {
            DebugLog.log(new IllegalStateException("LargeAdViewHandler null in LargeAdActivity, but " + GlobalAdHolder.isInitializedForAds() + "," + holder.isActivityAlive()));
            this.finish();
            return;
        }

        // Set before attaching, so onPause detaches the views even when neither banner ends up
        // showing.
        adShown = true;

        currentAd.getAdView().onResume();

        // This local result, not the field, decides below whether the screen stays open.
        boolean adShown = attachAd(this.primaryContainer, currentAd);

        currentSecondaryAd = holder.getSecondaryAd();
        // The secondary container may be missing from the layout, so both the banner and the
        // container must exist.
        boolean secondaryAvailable = currentSecondaryAd != null && this.secondaryContainer != null;

        if (secondaryAvailable) {
            adShown |= attachAd(this.secondaryContainer, currentSecondaryAd);
        }

        // The screen closes when neither banner shows, unless the keepOpen debug flag holds it
        // open.
        if (!adShown && !DebugFlags.keepOpen) {
            finish();
            AdLog.log("Finishing LargeAdActivity - Ad not available");
        }
    }

    public final boolean attachAd(ViewGroup container, AdBanner ad) {
        boolean adShown = false;
        try {
            // addView throws IllegalStateException if the banner view still has a parent; the
            // catch logs it and closes the screen.
            container.addView(ad.getView());
            adShown = ad.tryShow(eventName);
            ad.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks tracked with a duration use a threshold of 1, and all others use 5.
                    int thresHoldTimeInSeconds = getDuration(LargeAdActivity.this) != -1 ? 1 : 5;
                    Tracker.primary.trackEvent(new Tracker.Event(Tracker.getPrefix() + "Ad" + getEventName(LargeAdActivity.this) + "_ClkX", 1, getDuration(LargeAdActivity.this)), thresHoldTimeInSeconds);
                    finish();
                }

            });
            if (!pressRecorded) {
                Tracker.secondary.trackEvent(new Tracker.Event(Tracker.getPrefix() + "Ad" + adEventName + "_PrsX", 1, displayDuration), 10);
            }
            pressRecorded = true;
        } catch (IllegalStateException e) {
            DebugLog.log(e);
            this.finish();
        }
        return adShown;
    }

    public static int getDuration(LargeAdActivity self) {
        return self.displayDuration;
    }

    public static String getEventName(LargeAdActivity self) {
        return self.adEventName;
    }

    @Override
    public void onStart() {
        super.onStart();
        pressRecorded = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void onCloseClicked(View v) {
        finish();
    }

    public final void onRemoveClicked(String suffix, View v) {
        // Tracked before the store page named by the config suffix opens.
        Tracker.primary.trackEvent(new Tracker.Event(Tracker.getPrefix() + "Ad" + adEventName + "_Ful", 1), 50);
        IntentUtil.openMarketForSuffix(this, suffix);
    }

    @Override
    public void onBackPressed() {
        AdSet adSet = GlobalAdHolder.getCurrentAdSet();
        // Back does nothing by default and super is never called. It closes the ad only on devices
        // without a touchscreen, or when the ad set's adLargeBack value is non-zero.
        if (!SystemFeatures.hasSystemFeature(this, PackageManager.FEATURE_TOUCHSCREEN, true) || AdSetHelper.getIntValue(adSet, "adLargeBack", 0) != 0)
            finish();
    }

}
