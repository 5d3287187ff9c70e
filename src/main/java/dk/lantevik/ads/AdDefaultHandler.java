/*
 * The showing flag links the two halves. show sets it as it launches LargeAdActivity. When the
 * game activity later resumes, onResume clears it and reports the close to the callback. The
 * constructor's lifecycle registration is what makes onResume run at all.
 */
package dk.lantevik.ads;

import android.content.Intent;
import android.os.SystemClock;

import app.core.AdController;
import app.core.EmptyListener;
import dk.lantevik.views.GameEventActivity;

/**
 * The interstitial: opens LargeAdActivity with the large ad while it is active (or at the app's
 * start), not disabled and an ad is available. Coming back to the game reports the ad closed.
 */
public class AdDefaultHandler extends EmptyListener implements AdController {
    public final GameEventActivity activity;
    public final AdEventCallback callback;
    public boolean active;
    public boolean disabled;
    public boolean showing;
    public long startTime;

    public AdDefaultHandler(GameEventActivity activity, AdSet adSet, AdEventCallback callback) {
        this.activity = activity;
        this.callback = callback;
        activity.addLifecycleListener(this);
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void disable() {
        disabled = true;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean show(boolean isStart) {
        // isStart lets the start-up ad through while inactive, but the disabled flag and ad
        // availability are checked either way. For example, with active false, isStart true, not
        // disabled and an ad available, it shows.
        if (!(active || isStart) || disabled || !GlobalAdHolder.getInstance().isAdAvailable()) return false;
        startTime = SystemClock.uptimeMillis();
        showing = true;
        // EvNm tags the launch as Start or Int.
        activity.startActivity(new Intent(activity, LargeAdActivity.class).putExtra("EvNm", isStart ? "Start" : "Int").putExtra("dur", true));
        return true;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onResume() {
        // Clearing the flag before the callback means a later resume without a new show reports
        // nothing.
        if (showing) {
            showing = false;
            callback.onAdClosed();
        }
    }

    public interface AdEventCallback {
        void onAdClosed();
    }
}
