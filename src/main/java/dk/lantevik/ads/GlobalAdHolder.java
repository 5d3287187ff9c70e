/*
 * Holds the app-wide ad state in a static singleton that initialize builds. The constructor starts
 * the Mobile Ads SDK and, when allowed, reward ads. resetAds picks an ad set, swaps every view for
 * a placeholder and, when large ads are enabled, asks ConsentManager for consent with loadAds as
 * the callback. loadAds creates the primary banner (and a second one on tablets), the in-game
 * normal and dialog views, the coordinator and the ad source, then notifies the ready and init
 * listeners. An OnlineProperties update runs resetAds again when the version-gated stamp changes.
 */
package dk.lantevik.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.core.AdController;
import app.core.AdBanner;
import app.core.AdLoadListener;
import app.core.AdPolicy;
import app.core.AdView;
import app.core.AdViewController;
import app.core.AdViewFactory;
import app.core.AdVisibilityRule;
import app.core.AdsInit;
import app.core.AdsSetup;
import app.core.AdSetHelper;
import app.core.ConsentManager;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.DisplayMetricsManager;
import app.core.EmptyListener;
import app.core.InGameAdViewHandler;
import app.core.NoAdHandler;
import app.core.NoAdView;
import app.core.OnlineProperties;
import app.core.RewardAds;
import app.core.Tracker;
import app.core.ViewIds;
import app.core.WeightedPicker;
import app.core.AdSetWeights;

import dk.lantevik.aircontrol.R;
import dk.lantevik.views.GameEventActivity;

import java.util.Objects;

public class GlobalAdHolder extends EmptyListener {

    /**
     * Null until initialize runs; the static getters treat null as no ads.
     */
    public static GlobalAdHolder instance = null;

    public AdCoordinator adEventHandler;
    public final ConsentManager adsInitializer;
    public final AdConfig config;
    public AdController adSource;

    public AdSet adSet;

    public final boolean largeAdsEnabled;
    public boolean adsEnabled;
    public final boolean debugMode;

    //VIEWS

    public boolean adViewInflated;
    /**
     * Both views are NoAdView placeholders after resetAds until createNormalAdView or loadAds
     * replaces them.
     */
    public AdView normalAdView;
    public AdView diaAdView;
    public AdBanner primaryAd;
    /**
     * Only tablets get a value here, set by loadAds; resetAds clears it when large ads are off.
     */
    public AdBanner secondaryAd; //Or null
    public final RewardAds rewardAds; //Or null

    public final GameEventActivity activity;
    /**
     * Holds the value of AdSetHelper.isAllowedByVersion() from the last resetAds, for
     * onAdSetUpdated to compare against.
     */
    public boolean lastAdSetStamp;
    /**
     * Set true only in loadAds, so it stays false until loadAds has run.
     */
    public boolean initialized;
    /**
     * Id of the ViewStub that createNormalAdView inflates into the in-game ad container.
     */
    public final int adViewId;
    public final AdReadyListener readyListener;
    public final AdDefaultHandler.AdEventCallback adEvents;
    public final AdInitListener initListener;

    public GlobalAdHolder(GameEventActivity activity, boolean largeAdsEnabled, boolean debugMode, int adViewId, AdConfig config, AdDefaultHandler.AdEventCallback adEvents, AdReadyListener readyListener, AdInitListener initListener) {
        this.activity = activity;
        this.adViewId = adViewId;
        this.adEvents = adEvents;
        this.largeAdsEnabled = largeAdsEnabled;
        this.debugMode = debugMode;
        this.config = config;
        this.readyListener = readyListener;
        this.initListener = initListener;

        AdsSetup.init(activity.getBaseContext());

        MobileAds.initialize(activity, new InitializationLogger());
        rewardAds = primaryRewards() ? new RewardAds(activity) : null;

        AdViewController.getInstance().setLargeAdsEnabled(largeAdsEnabled);
        adsInitializer = new ConsentManager();
        // Construction fails when the admob_app_id string resource is empty; this check runs after
        // the SDK initialize call above.
        if (Objects.equals(activity.getResources().getString(R.string.admob_app_id),"")) throw new IllegalArgumentException("Please set admob_app_id in project resources");
    }

    private boolean primaryRewards() {
        // Java precedence groups this as (largeAdsEnabled and ONLY_WITH_ADS) or ALWAYS. ALWAYS
        // turns rewards on even without large ads, and NEVER always leaves them off.
        return largeAdsEnabled && config.rewards == AdConfig.RewardsEnabled.ONLY_WITH_ADS || config.rewards == AdConfig.RewardsEnabled.ALWAYS;
    }

    public final void createNormalAdView() {
        // Inflates at most once per resetAds cycle, and not while the visibility rule hides ads.
        if (adViewInflated || !config.isEnabled()) return;

        ViewStub stub = activity.findViewById(adViewId);
        // A ViewStub can inflate only once and leaves the hierarchy afterwards. On a later call
        // the stub lookup is null, so the already inflated view is found by its own id.
        View view = stub != null ? stub.inflate() : activity.findViewById(ViewIds.adview);
        ViewGroup viewGroup = (ViewGroup) view;

        normalAdView = new InGameAdViewHandler(activity, viewGroup, config.getNorAds(), adSet, "Nor");

        // The dialog view is rebuilt whenever the normal view is, so both use the same adSet.
        createDiaAd(activity);

        adViewInflated = true;
    }

    public final void createDiaAd(GameEventActivity activity) {
        if (!largeAdsEnabled) {
            // Reuses an existing placeholder instead of allocating another one.
            if (!(diaAdView instanceof NoAdView))diaAdView = new NoAdView(activity.getApplicationContext());
            return;
        }
        diaAdView = new InGameAdViewHandler(activity, createFrameLayout(activity), config.getDiaAds(), adSet, "Dia");
        // Created disabled, on a FrameLayout that is not attached to any screen.
        diaAdView.setEnabled(false);
    }

    public static ViewGroup createFrameLayout(Activity activity) {
        return new FrameLayout(activity.getApplicationContext());
    }

    public final AdBanner createPrimaryAd() {
        return new AdBanner(activity, config.getNorAds(), adSet);
    }

    public static AdSet getCurrentAdSet() {
        GlobalAdHolder instance = getInstance();
        // Falls back to NONE before initialize has run.
        return instance != null ? instance.adSet : AdSet.NONE;
    }

    public AdCoordinator getEventHandler() {
        return adEventHandler;
    }

    public RewardAds getRewardAds() {
        return rewardAds;
    }

    public static GlobalAdHolder getInstance() {
        return instance;
    }

    public static void initialize(GameEventActivity activity, boolean largeAdsEnabled, boolean debugMode, int adViewId, AdConfig config, AdDefaultHandler.AdEventCallback adEvents, AdReadyListener readyListener, AdInitListener initListener) {
        instance = new GlobalAdHolder(activity, largeAdsEnabled, debugMode, adViewId, config, adEvents, readyListener, initListener);
        instance.resetAds();
        // Each call adds a listener bound to the new instance.
        OnlineProperties.getInstance().addListener(instance::onAdSetUpdated);
    }

    private void onAdSetUpdated(OnlineProperties onlineProperties) {
        DebugDumper.dump();
        // Rebuilds only when the version-gated flag differs from the value saved at the last
        // reset; any other property change leaves the current ads in place.
        if (AdSetHelper.isAllowedByVersion() != lastAdSetStamp) {
            if (DebugFlags.verbose) DebugFlags.log("TAGGlobalAdHolder", "WARNING: Reconstructing ads, new adset");
            resetAds();
        }
    }

    public static AdReadyListener getReadyListener(GlobalAdHolder self) {
        return self.readyListener;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdController getAdSource() {
        return adSource;
    }

    public static class AdConfig {
        public final AdViewFactory norAds;
        public final AdViewFactory diaAds;
        public final String name;
        public final RewardsEnabled rewards;
        public final long creationTime;

        public boolean useDynamicAds;
        public AdVisibilityRule visibilityRule;
        public int setIndex;

        public AdConfig(String name, AdViewFactory norAds, AdViewFactory diaAds, RewardsEnabled rewards) {
            this.name = name;
            this.norAds = norAds;
            this.diaAds = diaAds;
            this.rewards = rewards;
            this.useDynamicAds = true;
            // Uses uptime in milliseconds, which stops during deep sleep; it is not wall-clock
            // time.
            this.creationTime = SystemClock.uptimeMillis();
        }

        public AdViewFactory getNorAds() {
            return norAds;
        }

        public AdViewFactory getDiaAds() {
            return diaAds;
        }

        public String getName() {
            return name;
        }

        /**
         * With no rule set, ads count as visible.
         */
        public boolean isEnabled() {
            return this.visibilityRule == null || this.visibilityRule.isVisible();
        }

        public void setSetIndex(int setIndex) {
            this.setIndex = setIndex;
        }
        public enum RewardsEnabled {ONLY_WITH_ADS, ALWAYS, NEVER}
    }

    public static boolean isInitializedForAds() {
        GlobalAdHolder instance = getInstance();
        // Needs large ads and a completed loadAds; LargeAdActivity checks this before it shows
        // anything.
        return instance != null && instance.largeAdsEnabled && instance.initialized;
    }

    public static boolean areAdsEnabled() {
        GlobalAdHolder instance = getInstance();
        return instance != null && instance.adsEnabled;
    }

    public static boolean isTablet() {
        // Example: a 720dp-wide screen counts as a tablet unless the debug flag disables tablets,
        // while a 411dp screen never does.
        return DisplayMetricsManager.getScreenWidthDp() >= 600 && !DebugFlags.tabletDisabled;
    }

    public final void loadAds() {
        // Runs as the consent callback from resetAds, and sets both flags before any ad objects
        // are built.
        initialized = adsEnabled = true;

        AdsInit.init();
        // The request settings from AdPolicy are applied before the banners below are created.
        configureRequest();

        trackAdSetStart();

        primaryAd = createPrimaryAd();
        // Tablets get a second banner for LargeAdActivity's secondary container.
        secondaryAd = isTablet() ? createPrimaryAd() : null;

        activity.addLifecycleListener(this);
        if (config.isEnabled()) {
            createNormalAdView();
            if (debugMode) {
                // In debug mode the dialog view can be built again. Integer.MAX_VALUE is passed as
                // the fallback, so whenever the fallback is used the > 2 test passes.
                boolean forceAd = AdSetHelper.getIntValue(adSet, "adDiaRes", Integer.MAX_VALUE) > 2 || DebugFlags.forceDiaAd;
                if (forceAd)
                    createDiaAd(activity);
            }
        } else {
            // Hidden ads still get placeholder views, so callers receive a NoAdView instead of a
            // real view.
            normalAdView =  new NoAdView(activity.getApplicationContext());
            diaAdView = new NoAdView(activity.getApplicationContext());
        }

        adEventHandler = new AdCoordinator(activity, this.adEvents, adSet);
        // useDynamicAds starts true in AdConfig; setting it false keeps the NoAdHandler.
        adSource = config.useDynamicAds ? new AdDefaultHandler(activity, adSet, this.adEvents) : new NoAdHandler();

        if (AdPolicy.isAllowed() && DebugFlags.mediationTestSuite) MediationTestSuite.launch(activity);
        // The ready listener fires on each load of the primary banner; failures are ignored.
        if (readyListener != null) primaryAd.addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                getReadyListener(GlobalAdHolder.this).onAdReady(GlobalAdHolder.this);
            }

            @Override
            public void onAdFailed() {
            }
        });
        // Called last, once every ad object above exists.
        if (initListener != null) initListener.onInitialized(this);
    }

    public AdBanner getPrimaryAd() {
        return primaryAd;
    }

    public AdBanner getSecondaryAd() {
        return secondaryAd;
    }

    public final void configureRequest() {
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();

        AdPolicy.applyTo(builder);

        MobileAds.setRequestConfiguration(builder.build());
    }

    public AdView getNormalAdView() {
        // Creates the view on first use; later calls return the same view until resetAds.
        createNormalAdView();
        return normalAdView;
    }

    public boolean isActivityAlive() {
        return !activity.isFinishing();
    }

    public final void trackAdSetStart() {
        // The event name is built from the prefix, the constant and the set's suffix. For example,
        // SET2 tracks prefix + AdSetActStart.2 and NONE tracks prefix + AdSetActStart.0.
        Tracker.primary.track(Tracker.getPrefix() + "AdSetActStart" + this.adSet.getSubmitEventName(), 20);
    }

    public void trackNewGame() {
        Tracker.primary.track(Tracker.getPrefix() + "AdSetNewGame" + this.adSet.getSubmitEventName(), 20);
    }


    public interface AdReadyListener {
        void onAdReady(GlobalAdHolder adHolder);
    }

    public boolean isAdAvailable() {
        // Parses as adsEnabled and (a ready primary banner or a pending normal view).
        return adsEnabled && (primaryAd != null && primaryAd.isReady()
                || normalAdView.isAdPending());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public final AdSet pickAdSet(int maxPickCount) {
        // The count is capped by maxPickCount. With maxPickCount 3 and adsets.cnt 5, three equal
        // weights are built; with adsets.cnt 2, only two are.
        int pickCount = Math.min(maxPickCount, OnlineProperties.getInstance().getIntProperty("adsets.cnt", maxPickCount));

        // Picker index 0 maps to SET1, so NONE is never picked here.
        final AdSet[] sets = new AdSet[]{AdSet.SET1, AdSet.SET2, AdSet.SET3, AdSet.SET4};
        int[] weights = new int[pickCount];
        for (int i = 0; i < weights.length; i++) weights[i] = 1;

        int index = WeightedPicker.pick(weights, AdSetWeights.weights);
        return sets[index];
    }

    public final void resetAds() {
        // Saved first, so that onAdSetUpdated compares later changes against this reset's value.
        lastAdSetStamp = AdSetHelper.isAllowedByVersion();
        // config.setIndex serves as the upper bound on how many sets can be picked.
        adSet = AdSetHelper.isEnabledForPercentage() ? pickAdSet(config.setIndex) : AdSet.NONE;

        // Every view and the ad source go back to placeholders, and adViewInflated is cleared so
        // that createNormalAdView will inflate again.
        normalAdView = new NoAdView(activity.getApplicationContext());
        adViewInflated = false;
        diaAdView = new NoAdView(activity.getApplicationContext());
        adSource = new NoAdHandler();

        if (largeAdsEnabled) {
            // loadAds runs only through the consent callback; until it does, the holder serves the
            // placeholders set above.
            adsInitializer.gatherConsent(activity, this::loadAds);
        } else {
            // Without large ads no banners exist, and loadAds is never called from here.
            primaryAd = null;
            secondaryAd = null;
        }
    }

    public static class InitializationLogger implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
            if (DebugFlags.verbose) new StringBuilder().append("Admob initializationStatus: ").append(initializationStatus);
        }
    }

    /**
     * Called once per loadAds, with the holder that finished loading.
     */
    public interface AdInitListener {
        void onInitialized(GlobalAdHolder self);
    }
}
