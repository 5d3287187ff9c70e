package app.core;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback taking a zzdz, a listener key, a flag and a
 * TaskCompletionSource for the async result.
 */
public interface LocationRequestCallback {

    /**
     * The source is completed with the async result.
     */
    void requestLocation(zzdz symbols, ListenerHolder.ListenerKey clientId, boolean isForeground, TaskCompletionSource tcs);
}
