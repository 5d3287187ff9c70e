/*
 * Holds one Activity and, when a is handed a lifecycle listener, calls that listener's
 * onActivityPaused for that Activity.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzbaz;

/**
 * Forwards onActivityPaused for the stored Activity to the given
 * ActivityLifecycleCallbacks.
 */
public final class ActivityPauseCallback implements zzbaz {
    public final Activity activity;

    /**
     * Only the Activity is kept; the request argument is not read.
     */
    public ActivityPauseCallback(LifecycleDispatcher request, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks listener) {
        listener.onActivityPaused(activity);
    }
}
