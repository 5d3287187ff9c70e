/*
 * Told by AdBanner when its ad loads or fails to load.
 */
package app.core;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailed();
}
