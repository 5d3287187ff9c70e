/*
 * Binder callback stub that completes a TaskCompletionSource from a Status.
 * TaskUtil.trySetResultOrApiException sets a null result when the status is successful and an
 * ApiException otherwise.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback2 extends IStatusCallback.Stub {
  public final TaskCompletionSource completionSource;

  /**
   * The zay client argument is not kept; only the completion source is stored.
   */
  public StatusResultCallback2(zay client, TaskCompletionSource taskCompletionSource) {
    completionSource = taskCompletionSource;
  }

  @Override
  public final void onResult(Status status) {
    TaskUtil.trySetResultOrApiException(status, /*result=*/ null, completionSource);
  }
}
