package app.core;

/**
 * Hears when an ad has one to show (loaded) and when it has none (failed).
 */
public interface AdEventListener {
    /**
     * Ad calls this when an ad has loaded.
     */
    void onAdShown();

    /**
     * Ad calls this when loading failed.
     */
    void onAdHidden();
}
