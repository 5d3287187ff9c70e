package app.core;

/**
 * The interstitial while there is none: disabled, and it never shows.
 */
public class NoAdHandler implements AdController {
    @Override
    public boolean isDisabled() {
        return true;
    }

    @Override
    public void disable() {
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public boolean show(boolean isStart) {
        // Always false, so callers go on as if no ad was due.
        return false;
    }

    @Override
    public long getStartTime() {
        // Always 0, since no ad ever starts.
        return 0;
    }
}
