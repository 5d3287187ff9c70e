package app.core;

import dk.lantevik.views.GameEventActivity;

/**
 * Held by OtherGamesController for its activity: each time the game comes back to the front it
 * lets the controller arm the interstitial again (refreshAds), while ads are to be shown.
 */
public class InterstitialHelper extends EmptyListener {
    public final OtherGamesController controller;

    public InterstitialHelper(GameEventActivity activity, OtherGamesController controller) {
        this.controller = controller;
        // Registers itself, so building it is enough. Nothing here removes the registration.
        activity.addLifecycleListener(this);
    }

    @Override
    public void onResume() {
        // Called on every return to the front, not only the first.
        controller.refreshAds();
    }
}
