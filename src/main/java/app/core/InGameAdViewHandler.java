/*
 * Shows ads inside a container view for a game activity, using the ads an AdProvider supplies for
 * each layout index, and slides the container in or out vertically. showAdInternal marks the
 * handler active, and ad events, the 15-second timeout and the one-second check act only while it
 * stays active; hide ends that state. Each ad reports shown and hidden events through an
 * AdCallback, and onAdEvent turns them into a re-show or a state refresh. The shared
 * AdViewController is told about visibility, container size and, during each slide frame, the
 * vertical offset.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.GlobalAdHolder;
import dk.lantevik.views.GameEventActivity;

import java.util.Arrays;
import java.util.List;

public class InGameAdViewHandler extends EmptyListener implements AdView {
    public final GameEventActivity activity;
    /**
     * Set by showAd when animation is requested and cleared as soon as showWithAnimation starts,
     * so later shown events do not restart the slide.
     */
    public boolean animating;
    /**
     * True from the first showAdInternal until hide; read from callbacks and posted runnables as
     * the gate for nearly all work.
     */
    public volatile boolean active = false;
    public final AdSet adSet;
    public Ad currentAd;
    /**
     * Layout index last applied to the container; it starts at 0.
     */
    public int currentIndex;
    public final AdProvider adProvider;
    public boolean enabled = true;
    public final Handler handler = new Handler();
    /**
     * LayoutConfig entries indexed by layout index, as returned by the factory.
     */
    public final List layoutParamsList;
    /**
     * Snapshot of the provider's ads taken once at construction; each one has an AdCallback
     * attached.
     */
    public final Ad[] ads;
    public final ViewGroup container;
    public final Runnable timeoutRunnable = () -> {
        InGameAdViewHandler.this.onTimeout();
    };
    /**
     * Calls scheduleDelayedCheck, which posts this runnable again, so while active stays true it
     * fires about once a second.
     */
    public final Runnable refreshRunnable = () -> {
        InGameAdViewHandler.this.scheduleDelayedCheck();
    };
    /**
     * Placement of the last show request; hide resets it to "N/A".
     */
    public String placement;

    /**
     * Forwards one ad's events to onAdEvent. Shown events are dropped while the activity is
     * paused, and hidden events are also dropped once the activity is no longer alive.
     */
    public final class AdCallback implements AdEventListener {
        public Ad ad;

        public AdCallback(Ad ad) {
            this.ad = ad;
        }

        @Override
        public void onAdShown() {
            if (!InGameAdViewHandler.getGameActivity(InGameAdViewHandler.this).isPaused()) {
                InGameAdViewHandler.this.onAdEvent(this.ad, true);
            }
        }

        @Override
        public void onAdHidden() {
            if (!InGameAdViewHandler.getGameActivity(InGameAdViewHandler.this).isPaused() && InGameAdViewHandler.getGameActivity(InGameAdViewHandler.this).isAlive()) {
                InGameAdViewHandler.this.onAdEvent(this.ad, false);
            }
        }
    }

    /**
     * On every frame it reports the negated vertical translation to AdViewController, so a
     * container moved up by 150 px reports an offset of 150.
     */
    public class SlideAnimation extends TranslateAnimation {
        public final float[] matrixValues = new float[9];

        public SlideAnimation(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SlideAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        }

        public SlideAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
            super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        }

        @Override // android.view.animation.TranslateAnimation, android.view.animation.Animation
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            t.getMatrix().getValues(this.matrixValues);
            // Index 5 of the matrix is the vertical translation
            AdViewController.getInstance().setOffset((int) (-this.matrixValues[5]));
        }
    }

    /**
     * Builds the ad list from the provider, attaches a callback to each ad and registers for
     * activity lifecycle and container layout events; a null container throws
     * IllegalArgumentException before any field is set.
     */
    public InGameAdViewHandler(GameEventActivity activity, ViewGroup container, AdViewFactory factory, AdSet adSet, String key) {
        if (container != null) {
            this.adSet = adSet;
            this.activity = activity;
            this.layoutParamsList = Arrays.asList(factory.getLayoutParams());
            this.container = container;
            this.adProvider = factory.createInterstitial(container, adSet, key);
            List<Ad> list = this.adProvider.getAds();
            this.ads = list.toArray(new Ad[0]);
            Ad[] allAds = this.ads;
            int length = allAds.length;
            for (int i = 0; i < length; i++) {
                Ad ad = allAds[i];
                ad.setListener(new AdCallback(ad));
            }
            activity.addLifecycleListener(this);
            // Each layout pass reports the container's width and height plus the 60 dp default
            // height to the controller.
            this.container.getViewTreeObserver().addOnGlobalLayoutListener(() -> InGameAdViewHandler.this.onLayoutChanged());
            return;
        }
        throw new IllegalArgumentException("null parent");
    }

    public static ViewGroup getContainer(InGameAdViewHandler handler) {
        return handler.container;
    }

    public static GameEventActivity getGameActivity(InGameAdViewHandler handler) {
        return handler.activity;
    }

    /**
     * Does nothing unless active. A hidden event for the current ad runs showAd again with the
     * same placement and layout, and a hidden event from any other ad only refreshes state.
     */
    public void onAdEvent(Ad adSource, boolean isShown) {
        if (this.active) {
            if (isShown) {
                if (adSource == this.currentAd && this.animating) {
                    showWithAnimation();
                }
                // A shown event from a non-in-game ad triggers reshowCurrent when no ad is
                // current, when the current ad is an in-game ad, or when it is still loading.
                if (!adSource.isInGameAd()) {
                    Ad ad = this.currentAd;
                    if (ad == null || ad.isInGameAd() || this.currentAd.isLoading()) {
                        reshowCurrent();
                        return;
                    }
                    return;
                }
                return;
            } else if (adSource == this.currentAd) {
                showAd(this.placement, this.currentIndex, this.animating);
            } else {
                refreshAdState();
            }
        }
    }

    /**
     * Resets and detaches any running slide. If the handler was active, it shows the ad again
     * without animation through show, which re-enters showAdInternal.
     */
    public void cancelAnimation() {
        if (DebugFlags.logAds) {
            DebugFlags.log("FpAds AdViewHandlerImpl", "cancelAnimation: ingameads clear animations");
        }
        final Animation animation = this.container.getAnimation();
        if (animation != null) {
            boolean wasActive = this.active;
            animation.reset();
            this.container.clearAnimation();
            if (wasActive) {
                show(this.placement, this.currentIndex);
            }
        }
    }

    public final void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutRunnable);
    }

    /**
     * Release happens only while active, which is why hide calls this before it sets active to
     * false.
     */
    public final void clearCurrentAd() {
        setContainerVisible(false);
        if (this.active) {
            Ad current = this.currentAd;
            if (current != null) {
                current.release();
            }
        }
        this.currentAd = null;
    }

    public final void reshowCurrent() {
        if (this.active) {
            showAd(this.placement, this.currentIndex, this.animating);
        }
    }

    /**
     * Picks the ad for a layout, applies that layout to the container, shows the ad and decides
     * how the container appears. If there is no usable ad, or the ad is in-game while in-game ads
     * are disabled, the container is hidden and the timeout is started so a retry follows.
     */
    public final void showAd(final String placement, final int layoutIndex, boolean animate) {
        this.animating = animate;
        List<Ad> views = this.adProvider.getAdsForLayout(layoutIndex);
        Ad ad = null;
        // Normally takes the first ad that is not loading; with DebugFlags.pickFirstAd set it
        // takes the first entry even if it is loading, and an empty list leaves ad null.
        if (!DebugFlags.pickFirstAd) {
            for (int i = 0; i < views.size(); i++) {
                Ad candidate = views.get(i);
                if (!candidate.isLoading()) {
                    ad = candidate;
                    break;
                }
            }
        } else if (!views.isEmpty()) {
            ad = views.get(0);
        }
        if (ad == null || (!isInGameEnabled() && ad.isInGameAd())) {
            clearCurrentAd();
            startTimeout();
            return;
        }
        Ad current = this.currentAd;
        // Switching to a different ad hides the container and releases the previous ad first.
        if (current != null && ad != current) {
            clearCurrentAd();
        }
        LayoutConfig layoutConfig = (LayoutConfig) this.layoutParamsList.get(layoutIndex);
        int lastIndex = this.currentIndex;
        // The layout is applied only when the index changes; for example, moving from index 0 to 2
        // sets entry 2's background color and layout params and sets currentIndex to 2.
        if (layoutIndex != lastIndex && this.layoutParamsList.size() > layoutIndex) {
            this.container.setBackgroundColor(layoutConfig.backgroundColor);
            this.container.setLayoutParams(layoutConfig.params);
            this.currentIndex = layoutIndex;
        }
        this.container.setMinimumHeight(ad.getHeight());
        this.container.setMinimumWidth(ad.getWidth());
        this.currentAd = ad;
        startTimeout();
        boolean show = ad.show(placement);
        // Without animation the container is shown at once; with animation it stays hidden if
        // ad.show returned false, and otherwise it slides in, optionally after a 200 ms delay.
        if (!this.animating) {
            setContainerVisible(true);
        } else if (!show) {
            setContainerVisible(false);
        } else {
            if (DebugFlags.delayAnimatedShow) {
                setContainerVisible(false);
                this.handler.postDelayed(() -> {
                    showWithAnimation();
                }, 200);
            } else {
                showWithAnimation();
            }
        }
    }

    public final Activity getHostActivity() {
        return this.activity;
    }

    /**
     * True when at least one ad is loaded and is not an in-game ad.
     */
    public boolean hasReadyAd() {
        for (Ad ad : this.ads) {
            if (ad.isLoaded() && !ad.isInGameAd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the local setEnabled flag and the IN_GAME option of the ad set must allow in-game ads.
     */
    public boolean isInGameEnabled() {
        return this.enabled && AdSetHelper.isEnabled(this.adSet, AdSetOption.IN_GAME);
    }

    /**
     * Refreshes state, then reschedules itself only under the conditions in restartTimeout.
     */
    public final void onTimeout() {
        if (DebugFlags.logAds) {
            getHostActivity();
        }
        refreshAdState();
        restartTimeout();
    }

    public final void onLayoutChanged() {
        AdViewController.getInstance().onAdLayout(this.container.getWidth(), this.container.getHeight(), getDefaultHeight());
    }

    public final int getDefaultHeight() {
        return dpToPx(60);
    }

    /**
     * Looks only at the first ad: true when there is one and it is neither loaded nor loading.
     */
    @Override
    public boolean isAdPending() {
        Ad[] allAds = this.ads;
        return allAds.length > 0 && !allAds[0].isLoaded() && !this.ads[0].isLoading();
    }

    public final void refreshAdState() {
        boolean anyReady = false;
        int i = 0;
        while (true) {
            Ad[] allAds = this.ads;
            if (i >= allAds.length || anyReady) {
                break;
            }
            Ad ad = allAds[i];
            if (ad.isLoading()) {
                anyReady = ad.hasFailed();
            } else if (ad.isLoaded()) {
                anyReady = true;
            }
            i++;
        }
    }

    /**
     * Truncates toward zero; for example, 60 dp at density 1.5 gives 90 px, and at density 2.0
     * gives 120 px.
     */
    public final int dpToPx(int dp) {
        return (int) (((float) dp) * DisplayMetricsManager.getDensity());
    }

    /**
     * Removing before posting keeps at most one pending check in the queue.
     */
    public final void scheduleDelayedCheck() {
        if (this.active) {
            this.handler.removeCallbacks(this.refreshRunnable);
            this.handler.postDelayed(this.refreshRunnable, 1000);
        }
    }

    /**
     * Cancels first, so at most one timeout is pending, and it fires 15 s after the latest call.
     */
    public final void startTimeout() {
        cancelTimeout();
        this.handler.postDelayed(this.timeoutRunnable, 15000);
    }

    /**
     * Only an active handler with no current ad, or with an in-game ad current, keeps the timeout
     * running; a regular ad on screen lets it lapse.
     */
    public final void restartTimeout() {
        if (this.active) {
            Ad current = this.currentAd;
            if (current == null || current.isInGameAd()) {
                startTimeout();
            }
        }
    }

    /**
     * The controller learns of the visibility change before the view itself changes.
     */
    public final void setContainerVisible(boolean visible) {
        AdViewController.getInstance().setAdVisible(visible);
        // A hidden container is GONE, so it takes no layout space.
        this.container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ignored when ads are globally disabled. It skips showAd when the handler is already active,
     * the current ad was recently shown, and the layout is unchanged.
     */
    public void showAdInternal(String placement, int layoutIndex, boolean animate) {
        if (GlobalAdHolder.areAdsEnabled()) {
            boolean debug = DebugFlags.logAds;
            cancelAnimation();
            this.placement = placement;
            refreshAdState();
            boolean show = true;
            Ad current = this.currentAd;
            boolean usedBefore = current != null && current.isRecentlyShown();
            if (this.active && usedBefore && layoutIndex == this.currentIndex) {
                show = false;
            }
            if (show) {
                if (debug && this.active) {
                    DebugFlags.logConcat("FpAds AdViewHandlerImpl", placement, ": Show new because timeStamp is aged");
                }
                showAd(placement, layoutIndex, animate);
            }
            // Set only after showAd, so the checks above see the state from before this call.
            this.active = true;
            if (LicenseConfig.getInstance().autoRefresh) {
                scheduleDelayedCheck();
            }
        }
    }

    public final void showWithAnimation() {
        // Cleared first so shown events that arrive during the slide do not start another one.
        this.animating = false;
        boolean essential = ((LayoutConfig) this.layoutParamsList.get(this.currentIndex)).visible;
        // Layouts marked visible slide down from one container height above; others slide up from
        // below. The slide is relative to the container, so a 150 px container sliding down starts
        // with a controller offset of 150.
        int yDir = essential ? -1 : 1;
        AdViewController.getInstance().setStartOffset((-yDir) * this.container.getHeight());
        setContainerVisible(true);
        // Slides only along Y, from yDir container heights to the resting position.
        SlideAnimation animation = new SlideAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, (float) yDir, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation1) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation1) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation1) {
                // Detaches the animation only if it is still the one on the container, so a newer
                // slide started in the meantime is kept.
                if (getContainer(InGameAdViewHandler.this).getAnimation() == animation) {
                    getContainer(InGameAdViewHandler.this).setAnimation(null);
                }
                if (DebugFlags.logAds) {
                    DebugFlags.log("FpAds AdViewHandlerImpl", "showWithAnimation: ingameads show with animation: - inner onAnimationEnd");
                }
            }
        });
        this.container.startAnimation(animation);
    }

    @Override
    public void showDefault(String placement) {
        // Layout 0, no animation.
        show(placement, 0);
    }

    /**
     * When active, it stops animation, releases and hides the ad, and cancels the timeout. When
     * inactive with no ready regular ad, it only refreshes state.
     */
    @Override
    public void hide() {
        if (this.active) {
            cancelAnimation();
            clearCurrentAd();
            this.active = false;
            this.placement = "N/A";
            cancelTimeout();
        } else if (!hasReadyAd()) {
            refreshAdState();
        }
        this.animating = false;
    }

    @Override
    public void show(String placement, int layoutIndex) {
        showAdInternal(placement, layoutIndex, false);
    }

    @Override
    public void hideAndRun(Runnable onHidden, int layoutIndex) {
        int y;
        cancelAnimation();
        if (this.container.getVisibility() == View.VISIBLE && this.currentIndex == layoutIndex && !this.animating) {
            // The exit direction mirrors showWithAnimation: layouts marked visible slide up by one
            // container height, and others slide down.
            if (((LayoutConfig) this.layoutParamsList.get(this.currentIndex)).visible) {
                y = -1;
            } else {
                y = 1;
            }
            final Animation animation = new SlideAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, (float) y);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation1) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation1) {
                    if (getContainer(InGameAdViewHandler.this).getAnimation() == animation) {
                        getContainer(InGameAdViewHandler.this).setAnimation(null);
                    }
                    InGameAdViewHandler.this.hide();
                    Runnable runnable = onHidden;
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation1) {
                }
            });
            this.container.startAnimation(animation);
            return;
        }
        hide();
        if (onHidden != null) {
            onHidden.run();
        }
    }

    @Override
    public void refresh() {
        if (this.active && this.currentAd != null) {
            showAd(this.placement, this.currentIndex, this.animating);
        }
    }

    @Override
    public void showForced(String placement, int layoutIndex) {
        showAdInternal(placement, layoutIndex, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTimeout();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartTimeout();
    }
}
