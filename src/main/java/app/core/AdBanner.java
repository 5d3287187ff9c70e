/*
 * Builds a holder frame, puts into it the first Ad the factory makes for the "Lrg" slot and starts
 * loading at once. The Ad's single listener is taken here and fanned out to any number of
 * AdLoadListeners: a load becomes onAdLoaded, a failure onAdFailed. A listener added after a
 * result hears only later ones; isReady gives the current state.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import dk.lantevik.ads.AdSet;
import dk.lantevik.ads.GlobalAdHolder;
import dk.lantevik.views.GameEventActivity;

/**
 * The large ad that LargeAdActivity shows: the first ad of the factory's slot, loaded ahead in a
 * holder view of its own that the activity adds to its layout.
 */
public class AdBanner {
    public final ViewGroup view;
    public final Ad ad;
    public final List<AdLoadListener> listeners = new ArrayList<AdLoadListener>();

    public AdBanner(GameEventActivity activity, AdViewFactory factory, AdSet adSet) {
        view = GlobalAdHolder.createFrameLayout(activity);
        ad = factory.createInterstitial(view, adSet, "Lrg").getAds().get(0);
        ad.setListener(new AdEventListener() {
            @Override
            public void onAdShown() {
                for (AdLoadListener listener : listeners) listener.onAdLoaded();
            }

            @Override
            public void onAdHidden() {
                for (AdLoadListener listener : listeners) listener.onAdFailed();
            }
        });
        ad.load();
    }

    public void addListener(AdLoadListener listener) {
        listeners.add(listener);
    }

    public boolean isReady() {
        return ad.isLoaded();
    }

    public View getView() {
        return view;
    }

    public Ad getAdView() {
        return ad;
    }

    public boolean tryShow(String placement) {
        return ad.show(placement);
    }

    public void setClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void refresh() {
        ad.load();
    }

    public void pause() {
        // Only detaches the view from the holder; the ad's own onPause is not called here.
        ad.release();
    }
}
