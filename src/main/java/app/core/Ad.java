/*
 * Wraps one Mobile Ads banner view with a load state that the SDK's listener callbacks update and
 * the game polls. show starts a load on first use, attaches the view and stamps the show time;
 * release detaches it; pause and resume go to the view. Results reach one optional
 * AdEventListener, where onAdShown means loaded and onAdHidden means failed.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

/**
 * One Mobile Ads banner for one ad area. It starts loading when first shown (or loaded); show puts
 * it into its container and release takes it out again.
 */
public class Ad extends EmptyListener {
    /**
     * A shown ad counts as recently shown for this long, so it is kept rather than replaced.
     */
    public static final long RECENT_MILLIS = 60000;
    /**
     * The load lifecycle: NOT_LOADED until load, LOADING while a request runs, then LOADED or
     * FAILED as the SDK answers.
     */
    public static final int NOT_LOADED = 0, LOADING = 1, LOADED = 2, FAILED = 3;

    public final Context context;
    public final ViewGroup container;
    public final com.google.android.gms.ads.AdView adView;
    public final AdSize size;
    public final boolean inGameAd;
    public AdEventListener listener;
    public volatile int state;
    /**
     * Starting a full RECENT_MILLIS in the past keeps isRecentlyShown false before the first show:
     * at uptime 5000, 5000 - (-60000) = 65000, not below 60000.
     */
    public long shownAt = -RECENT_MILLIS;

    public Ad(Context context, ViewGroup container, String unitId, AdSize size, boolean inGameAd) {
        this.context = context;
        this.container = container;
        this.size = size;
        this.inGameAd = inGameAd;
        adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(size);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                state = LOADED;
                // With no listener registered yet the event is dropped; only the state records it.
                if (listener != null) listener.onAdShown();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                state = FAILED;
                AdLog.log("Ad failed to load: " + error.getMessage());
                if (listener != null) listener.onAdHidden();
            }
        });
    }

    public final void load() {
        state = LOADING;
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isInGameAd() {
        return inGameAd;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isLoaded() {
        return state == LOADED;
    }

    public boolean hasFailed() {
        return state == FAILED;
    }

    /**
     * Puts the banner into its container; true when it has an ad to show.
     */
    public boolean show(String placement) {
        // Only a never-loaded ad starts a request here; LOADING is not restarted and FAILED is not
        // retried.
        if (state == NOT_LOADED) load();
        // A view may have only one parent, and addView on one that has a parent throws, so
        // repeated shows attach it once.
        if (adView.getParent() == null) container.addView(adView);
        shownAt = SystemClock.uptimeMillis();
        AdLog.log(placement + ": show ad, loaded=" + isLoaded());
        // Right after the load started above the state is LOADING, so a first show returns false
        // although the view is in place.
        return isLoaded();
    }

    public void release() {
        // Removes only from its own container; a detached view is left alone.
        if (adView.getParent() == container) container.removeView(adView);
    }

    public boolean isRecentlyShown() {
        return SystemClock.uptimeMillis() - shownAt < RECENT_MILLIS;
    }

    public int getWidth() {
        return size.getWidthInPixels(context);
    }

    public int getHeight() {
        return size.getHeightInPixels(context);
    }

    @Override
    public void onPause() {
        adView.pause();
    }

    @Override
    public void onResume() {
        adView.resume();
    }
}
