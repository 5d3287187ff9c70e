/*
 * Cancellation-token listener that keeps the TaskCompletionSource given at construction; on
 * cancellation it passes that source to the static f and calls v on the result.
 */
package app.core;

import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CancelTokenForwarder implements OnTokenCanceledListener {

    public final TaskCompletionSource source;

    public CancelTokenForwarder(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onCanceled() {
        TaskCompletionSource.f(source).v();
    }
}
