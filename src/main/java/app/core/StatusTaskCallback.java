/*
 * Status callback that completes a Task: onResult passes the received Status, the stored payload
 * and the TaskCompletionSource to TaskUtil.setResultOrApiException, which sets the payload as the
 * result on a successful status and an ApiException otherwise.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallback extends IStatusCallback.Stub {
    public final Object payload;
    public final TaskCompletionSource taskSource;

    public StatusTaskCallback(Object obj, TaskCompletionSource taskCompletionSource) {
        this.payload = obj;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, this.payload, this.taskSource);
    }
}
