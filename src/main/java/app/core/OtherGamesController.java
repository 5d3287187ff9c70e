/*
 * Bridges the game's UI events and the activity lifecycle to ads, the other-games panel and
 * secondary screens. It is built with the activity, a root ViewAnimator and the game host, and
 * registers itself as a lifecycle listener. init must run before any adSession-based task, since
 * adSession is only set there. UI events choose banner visibility, interstitials, rewarded videos,
 * settings, highscores and market links, while settings and highscore results return through
 * onActivityResult. Work touching game state is posted to the game thread as small Runnable tasks,
 * and pendingCallback holds one action to run once an interstitial is skipped or closed.
 */
package app.core;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewAnimator;

import dk.lantevik.ads.GlobalAdHolder;
import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.PreferenceActivity;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.androidapi14.SystemUIFlag;
import dk.lantevik.highscore.HighscoreActivity;
import dk.lantevik.opengl.GLRegistry;

public class OtherGamesController extends UiComponent implements LifecycleListener {

    public final SurfaceRenderer gameHost;
	public final ViewAnimator animator;
	public final View otherGamesView;
    /**
     * One-shot action that runPendingCallback runs instead of posting showTask, then clears; set
     * by showAdsOnStart.
     */
    public Runnable pendingCallback;
	public final LayoutHelper layoutHelper;
	public final String language;
	/**
	 * True while an interstitial or rewarded video reported it is on screen; blocks showing a
	 * second one and is cleared in onPause.
	 */
	public boolean interstitialShowing;
    /**
     * Set once RemoveStubTask has removed the stub view; shouldShowAds and onAdHolderReady depend
     * on it.
     */
    public boolean bannerShown = false;
    public GameScreenManager adSession;
    public final ShowAdTask showTask = new ShowAdTask();
    public final HideAdsTask hideTask = new HideAdsTask();
    public final AdClosedTask closedTask = new AdClosedTask();
    public final ShowBannerTask bannerTask = new ShowBannerTask();
    public final CheckAdsTask checkTask = new CheckAdsTask();
    public final AirControlActivity activity;
    public InterstitialHelper interstitialHelper;
    /**
     * Uptime of the latest showAdsOnStart call, shared by all instances.
     */
    public static long lastStartMillis;
    /**
     * Sound setting read at construction; a settings result that differs from it restarts the app.
     */
    public final boolean soundOnAtStart;
	
	public OtherGamesController(AirControlActivity activity, View root, SurfaceRenderer host) {
        this.activity = activity;
		gameHost = host;
        // The root must be a ViewAnimator, or this cast throws ClassCastException.
        animator = (ViewAnimator) root;
        otherGamesView = root.findViewById(R.id.view_othergames);
        otherGamesView.setVisibility(View.GONE);
		bindOtherGameButtons(otherGamesView);
		layoutHelper = new LayoutHelper();
		language = Preferences.getInstance().getString(R.string.prefKeyLanguage);
		activity.addLifecycleListener(this);
        Boolean unmuted = (Boolean) KeyValueStore.getInstance().get(StateKeys.soundOn);
        // The store must hold a soundOn value, since a null fails here on unboxing.
        soundOnAtStart = unmuted;
        // With a full license, a counter of 100 is written under the iaplayed key on every
        // construction.
        if (LicenseConfig.get().isFull) {
			Preferences.getInstance().put("iaplayed", new CounterValue(100));
		}
    }
	
	/**
	 * Acts only when ads are initialized and the ad source is not disabled. The two branches
	 * exclude each other: disabling needs an ad-free host, while shouldShowAds needs a non-ad-free
	 * one. The activation branch reads the holder from getAdHolder, not from the argument.
	 */
	public void onAdHolderReady(GlobalAdHolder adHolder) {
        if (GlobalAdHolder.isInitializedForAds() && !adHolder.getAdSource().isDisabled()) {
            if (bannerShown && gameHost.isAdFree()) {
                adHolder.getAdSource().disable();
            }
            if (shouldShowAds()) {
                getAdHolder().getAdSource().setActive(true);
            }
        }
	}

    /**
     * Runs and clears pendingCallback if set, otherwise posts showTask; so the first call after
     * showAdsOnStart removes the stub and later calls report a closed interstitial to the game.
     */
    public void runPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.run();
            pendingCallback = null;
        } else {
            gameHost.postToGameThread(showTask);
        }
    }

	/**
	 * The resource id is captured in the listener, and each click opens the market entry named by
	 * that string resource.
	 */
	public final void setOtherGameClick(View targetView, final int packageId) {
		targetView.setOnClickListener(new View.OnClickListener() { 

			@Override public void onClick(View v) {
				IntentUtil.openMarketForStringResource(activity, packageId);
			}});
	}
	
	public final void setAdsVisible(boolean visible) {
		animator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void bindOtherGameButtons(View rootView) {
		setOtherGameClick(rootView.findViewById(R.id.otherGamesTDCustom), R.string.othergames_package_td);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesTD), R.string.othergames_package_td);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesAC2), R.string.othergames_package_ac2);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesAB), R.string.othergames_package_ab);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesDragonFly), R.string.othergames_package_dragonfly);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesAA), R.string.othergames_package_aa);
		setOtherGameClick(rootView.findViewById(R.id.otherGamesWWS), R.string.othergames_package_wws);
	}

	/**
	 * Shows the interstitial only when none is showing and rendering is primed. Whenever nothing
	 * ends up on screen, including the already-showing case, the pending callback runs at once, so
	 * the flow does not wait on an ad that will not close.
	 */
	public final void showInterstitial(boolean isStart) {
		if (!interstitialShowing) {
            AdController interstitialAd = getAdHolder().getAdSource();
			if (GLRegistry.isRenderingPrimed()) {
				interstitialShowing = interstitialAd.show(isStart);
			}
			if (!interstitialShowing) {
                runPendingCallback();
            }
		} else {
			DebugLog.log("Error, interstitial already being shown");
            runPendingCallback();
		}
	}

	/**
	 * Needs a loaded rewarded ad and skips the rendering check. Unlike showInterstitial, when one
	 * is already showing it only logs and does not run the pending callback.
	 */
	public final void showRewardedVideo() {
		if (!interstitialShowing) {
            RewardAds rewardedAd = getAdHolder().getRewardAds();
			if (rewardedAd != null && rewardedAd.isLoaded()) {
				interstitialShowing = rewardedAd.show();
			}
		} else {
			DebugLog.log("Error, interstitial already being shown");
		}
        if (!interstitialShowing) {
            runPendingCallback();
        }
    }

    /**
     * Records the start time and queues RemoveStubTask. A start interstitial is shown only when
     * the activity is not paused, ads are not globally disabled and at least three starts are
     * counted; for example, startCount 2 skips the ad and removes the stub at once. The store must
     * hold a startCount value.
     */
    public void showAdsOnStart() {
        lastStartMillis = SystemClock.uptimeMillis();
		pendingCallback = new RemoveStubTask();
        boolean disable = !activity.isPaused() && !AppConfig.adsDisabled;
        int numStarts = (Integer) KeyValueStore.getInstance().get(StateKeys.startCount);
        boolean doInterstitial = numStarts >= 3;

        if (disable && doInterstitial) {
			showInterstitial(true);
        } else {
            runPendingCallback();
        }
    }

    /**
     * Events without a case are ignored. The ad cases need an existing ad holder, since bannerView
     * is null without one.
     */
    @Override public void onUiEvent(UiEventCode code, Marker data) {
		AdView bannerView = getBannerView();
		switch(code) {
			// The panel follows fullscreen, the banner follows forceShow, and the container stays
			// visible if either flag is set.
			case MENU_ADS: {
				AdEvent event = (AdEvent) data;
				otherGamesView.setVisibility(event.fullscreen ? View.VISIBLE : View.GONE);
				if (event.forceShow) {
					bannerView.show(event.tag, 0);
				} else {
					bannerView.hide();
				}
				setAdsVisible(event.forceShow || event.fullscreen);
				break; }
			// Showing makes the container visible at once, while hiding hands hideBanner to the
			// banner view with the hide call.
			case INGAME_ADS: {
                AdEvent event = (AdEvent) data;
				otherGamesView.setVisibility(event.fullscreen ? View.VISIBLE : View.GONE);
				if (event.forceShow) {
					bannerView.showForced(event.tag, 1);
					setAdsVisible(true);
				} else {
					bannerView.hideAndRun(() -> hideBanner(), 1);
				}
				break; }
			case SHOW_SETTINGS: {
				// Request code 1 is matched as settings in onActivityResult.
				GLRegistry.activity.startActivityForResult(new Intent(GLRegistry.activity, PreferenceActivity.class), 1);
				break; }
            case SHOW_HIGHSCORE: {
				UiEventData eventData = (UiEventData) data;
                // The game is deactivated and the ads container hidden while highscores are open;
                // request code 2 restores both in onActivityResult.
                gameHost.setActive(false);
				GLRegistry.activity.startActivityForResult(new Intent(GLRegistry.activity, HighscoreActivity.class).putExtras(eventData.extras), 2);
				setAdsVisible(false);
				break; }
            case SHOW_INTERSTITIAL: {showInterstitial(false); break; }
			case SHOW_REWARDED_VIDEO: {
				showRewardedVideo();
				break; }
			case LOAD_REWARDED_VIDEO: {
				loadRewardedVideo();
				break;
			}
            case GOTO_MARKET_CURRENT: {IntentUtil.openMarketPage(GLRegistry.activity); break; }
            case GOTO_MARKET_FULL: {IntentUtil.openMarketForStringResource(GLRegistry.activity, R.string.packagename_fullversion); break; }
			case GAMESTART:
                if (GLRegistry.isRenderingPrimed()) {
                    getAdHolder().trackNewGame();
                }
                break;
        }
	}
	
	@Override public void onDestroy() {}
	@Override public void onDetach() {}

    /**
     * Returns null while no ad holder instance exists.
     */
    public AdView getBannerView() {
		DebugDumper.check();
        GlobalAdHolder holder = GlobalAdHolder.getInstance();
        return holder != null ? holder.getNormalAdView() : null;
	}
	
	public GlobalAdHolder getAdHolder() {
		DebugDumper.check();
		return GlobalAdHolder.getInstance();
	}

    /**
     * Posts bannerTask to the game thread and returns adsVisible as read before that post.
     */
    public boolean checkAdsLoaded() {
        boolean result = adSession.adsVisible;
        gameHost.postToGameThread(bannerTask);
        return adSession != null && result;
    }

    @Override public void onStart() {}
    @Override public void onStop() {}

    /**
     * Hides any current banner, then initializes the global ad holder with standard plus
     * interstitial units for in-game slots and standard units for rewarded slots, with rewards
     * enabled only together with ads. The last two lambdas route holder readiness to
     * onAdHolderReady and loaded ads to onAdsLoaded.
     */
    public void loadAds() {
		DebugDumper.check();
        boolean signedIn = GLRegistry.isRenderingAllowed();
        if (getBannerView() != null) {
            getBannerView().hide();
        }

        AdUnits adUnits = AdUnits.standard();
        AdUnits interstitialAdUnits = AdUnits.interstitial();

        AdSlotConfig ingameAdConfig = new AdSlotConfig(activity, false, true, adUnits, interstitialAdUnits);
		AdSlotConfig rewardedAdConfig = new AdSlotConfig(activity, true, true, adUnits);
        GlobalAdHolder.AdConfig adConfig = new GlobalAdHolder.AdConfig(activity.getString(R.string.packagename_fullversion), ingameAdConfig, rewardedAdConfig, GlobalAdHolder.AdConfig.RewardsEnabled.ONLY_WITH_ADS);
		adConfig.setSetIndex(4);
        GlobalAdHolder.initialize(activity, signedIn, false, R.id.adstub, adConfig, new AdListener(this), adHolder -> OtherGamesController.this.onAdHolderReady(adHolder), adHolder -> OtherGamesController.this.onAdsLoaded(adHolder));
	}

    public final void hideBanner() {setAdsVisible(false);}

    /**
     * Priming rendering here is what later allows interstitials, game tracking and a visible
     * container after stub removal.
     */
    public final void onAdsLoaded(GlobalAdHolder adHolder) {
		GLRegistry.prime();
		if (!gameHost.isAdFree()) {
            getBannerView().show("Std", 0);
        }
    }

    /**
     * onPause mirrors this with closedTask, paused rendering and a low-profile system UI.
     */
    @Override public void onResume() {
        gameHost.postToGameThread(hideTask);
        gameHost.getSurfaceView().resumeRendering();
        SystemUIFlag.setVisible(gameHost.getSurfaceView());
	}
	
	@Override public void onPause() {
        // An interstitial still marked as showing is treated as finished, so its pending callback
        // runs before the flag is cleared.
        if (interstitialShowing) {
            runPendingCallback();
        }
        interstitialShowing = false;
        gameHost.postToGameThread(closedTask);
        gameHost.getSurfaceView().pauseRendering();
        SystemUIFlag.setLowProfile(gameHost.getSurfaceView());
	}

    /**
     * loadAds runs before adSession is assigned, and every posted task dereferences adSession, so
     * tasks must not run before this returns.
     */
    public void init() {
        loadAds();
        interstitialHelper = new InterstitialHelper(activity, this);
        adSession = gameHost.glGame;
    }

    public boolean isAdFree() {
        return gameHost.isAdFree();
    }
	
	public final void loadRewardedVideo() {
	    RewardAds rewardedAd = getAdHolder().getRewardAds();
	    if (rewardedAd != null) {
            rewardedAd.load();
        }
	}

	/**
	 * The five tasks up to CheckAdsTask each forward one adSession call and are only ever posted
	 * to the game thread.
	 */
	public class ShowAdTask implements Runnable {
		@Override public void run() {adSession.onInterstitialClosed();}
	}

	public class HideAdsTask implements Runnable {
		@Override public void run() {adSession.ensureMenuScreen();}
	}
	
	public class AdClosedTask implements Runnable {
		@Override public void run() {adSession.flushPending();}
	}
	
	public class ShowBannerTask implements Runnable {
		@Override public void run() {adSession.requestAdsRefresh();}
	}
	
	public class CheckAdsTask implements Runnable {
		@Override public void run() {adSession.commitScreen();}
	}

    /**
     * Run directly by runPendingCallback, not posted. It does nothing once the activity is gone;
     * otherwise it marks bannerShown, removes the stub and shows the container only if rendering
     * is primed.
     */
    public class RemoveStubTask implements Runnable {
        private RemoveStubTask() {}

        @Override public void run() {
            if (!activity.isAlive()) {
                return;
            }
			// remove the stub view
			bannerShown=true;
			// Expects the stub to still be the animator's first child.
			animator.removeViewAt(0);

			if (TraceFlags.enabled) {
				animator.getChildCount();
				animator.getChildCount();
			}
			setAdsVisible(GLRegistry.isRenderingPrimed());
        }
    }

    /**
     * Rebuilds font textures and text systems before refreshing the screen; posted after a
     * language change.
     */
    public class ResumeGameTask implements Runnable {
        @Override public void run() {
			GLRegistry.fontTextures.reset(GlStateHelper.context);
			GLRegistry.initTextSystems();
            adSession.refreshScreen();
        }
    }

    /**
     * Ads show only for non-ad-free players, after stub removal, while the activity is not paused.
     */
    public boolean shouldShowAds() {
        return !isAdFree() && bannerShown && !activity.isPaused();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is settings; codes 2 and 0 reactivate the game, post checkTask and show the ads
        // container.
        switch (requestCode) {
			case 1: {
                Boolean unmuted = (Boolean)
                        KeyValueStore.getInstance().get(StateKeys.soundOn);
                // A sound setting that differs from the one read at construction restarts the app.
                if (soundOnAtStart != unmuted) {
					IntentUtil.restartApp(activity.getApplicationContext());
				}
                SoundManager.setEnabled(Preferences.getInstance().getBoolean(R.string.prefKeySoundOn));

                // A changed language reloads the activity's language and reruns the resume work on
                // the game thread.
                if (!TextUtils.equals(language, Preferences.getInstance().getString(R.string.prefKeyLanguage))) {
					activity.reloadLanguage();
					// Simply "restart" resume task
					gameHost.postToGameThread(new ResumeGameTask());
				}
                break; }
            case 2: // highscores
			case 0: {
				gameHost.setActive(true);
				gameHost.postToGameThread(checkTask);
				setAdsVisible(true);
				break; }
        }
    }

    /**
     * Re-runs the readiness checks against the current holder.
     */
    public void refreshAds() {
        onAdHolderReady(getAdHolder());
    }

}
