package app.core;

/**
 * Shows the interstitial (the large ad) when it is active, not disabled and has an ad.
 */
public interface AdController {
    boolean isDisabled();

    void disable();

    /**
     * While inactive, show keeps the interstitial hidden.
     */
    void setActive(boolean active);

    /**
     * @return true when the interstitial is being shown
     */
    boolean show(boolean isStart);

    /**
     * uptimeMillis of the last show.
     */
    long getStartTime();
}
