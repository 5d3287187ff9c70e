/*
 * Holds one activity and, when given a set of lifecycle callbacks, reports that activity to them
 * as resumed.
 */
package app.core;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzbaz;

public final class ActivityResumeCallback implements zzbaz {
    public final Activity activity;

    /**
     * Only the activity is kept; the tracker argument is not stored.
     */
    public ActivityResumeCallback(ActivityLifecycleTracker adapter, Activity activity) {
        this.activity = activity;
    }

    @Override public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityResumed(this.activity);
    }

}
