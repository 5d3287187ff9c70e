package app.core;

import android.content.Context;

/**
 * Runs when an ad holder is made: the ad state left by an earlier holder is cleared.
 */
public class AdsSetup {
    public static void init(Context context) {
        // Clears visibility, size, offset and any unclaimed reward.
        AdViewController.getInstance().reset();
    }
}
