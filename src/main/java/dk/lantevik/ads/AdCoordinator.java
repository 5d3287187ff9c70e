package dk.lantevik.ads;

import dk.lantevik.views.GameEventActivity;

/**
 * Passes the closing of a full-screen ad (the rewarded video) on to the game's ad callback.
 */
public class AdCoordinator {
    /**
     * The callback is the only thing kept; the ad set and activity are not stored.
     */
    public final AdDefaultHandler.AdEventCallback callback;

    public AdCoordinator(GameEventActivity activity, AdDefaultHandler.AdEventCallback callback, AdSet adSet) {
        this.callback = callback;
    }

    public void onAdClosed() {
        callback.onAdClosed();
    }
}
