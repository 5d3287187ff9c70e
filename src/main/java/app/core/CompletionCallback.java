/*
 * Bridges a FIDO U2F result callback to a Tasks completion source: when G receives a status and a
 * PendingIntent, TaskUtil completes the task with a zzt wrapping the intent on success, or with an
 * ApiException built from the status otherwise.
 */
package app.core;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.fido.u2f.U2fApiClient;
import com.google.android.gms.internal.fido.zzt;
import com.google.android.gms.internal.fido.zzu;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CompletionCallback extends zzu {
    public final TaskCompletionSource completionSource;

    public CompletionCallback(U2fApiClient client, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void G(Status status, PendingIntent intent) {
        TaskUtil.setResultOrApiException(status, new zzt(intent), this.completionSource);
    }
}
