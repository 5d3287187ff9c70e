package app.core;

import dk.lantevik.ads.AdDefaultHandler;

/**
 * Ends the wait for a full-screen ad when it closes, unless leaving the activity already did.
 */
public class AdListener implements AdDefaultHandler.AdEventCallback {
    public final OtherGamesController controller;

    public AdListener(OtherGamesController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClosed() {
        // The flag check makes the pending callback run only once, whether the close or leaving
        // the activity ends the wait first.
        if (controller.interstitialShowing) {
            controller.interstitialShowing = false;
            controller.runPendingCallback();
        }
    }
}
