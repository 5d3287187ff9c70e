package app.core;

import android.app.Activity;

/**
 * Held by OtherGamesController for its activity; it has no members of its own.
 */
public class InterstitialHelper {
    public InterstitialHelper(Activity activity, OtherGamesController controller) {
    }
}
