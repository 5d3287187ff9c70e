/*
 * Stateless RemoteCall kept as a single shared instance. accept casts the client to zzf and the
 * second argument to TaskCompletionSource, then passes zzbh() to c on it.
 */
package app.core;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultAdapter implements RemoteCall {
  /**
   * One shared instance suffices because the adapter has no fields.
   */
  public static final RemoteCall instance =
      new TaskResultAdapter();

  private TaskResultAdapter() {}

  @Override
  public final void accept(Object client, Object completionSource) {
    zzf listener = (zzf) client;
    ((TaskCompletionSource) completionSource).c(listener.zzbh());
  }
}
