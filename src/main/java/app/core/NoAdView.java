package app.core;

import android.content.Context;

/**
 * The ad area while no ads are shown: it never has an ad and runs a hide callback at once.
 */
public class NoAdView implements AdView {

    public NoAdView(Context context) {
    }

    @Override
    public boolean isAdPending() {
        // Never pending, so nothing waits on an ad.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void showDefault(String placement) {
    }

    @Override
    public void show(String placement, int layoutIndex) {
    }

    @Override
    public void showForced(String placement, int layoutIndex) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void hideAndRun(Runnable onHidden, int layoutIndex) {
        // Runs the callback at once, so code waiting for the hide goes on. A null callback is
        // allowed.
        if (onHidden != null) onHidden.run();
    }

    @Override
    public void refresh() {
    }
}
