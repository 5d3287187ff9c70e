/*
 * When given a lifecycle callbacks object, reports the stored activity to it as started; the
 * constructor keeps only the activity.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzbaz;

public final class ActivityStartDispatcher implements zzbaz {
    public final Activity activity;

    public ActivityStartDispatcher(LifecycleMonitor monitor, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Calls the callback directly on the current thread; this class does not check the
        // activity's real lifecycle state.
        activityLifecycleCallbacks.onActivityStarted(this.activity);
    }
}
