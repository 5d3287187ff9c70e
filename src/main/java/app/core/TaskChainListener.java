/*
 * Connects one task to a ChainedTask. Success, failure and cancellation are copied straight onto
 * it. Completion hands a ContinuationRunnable built from this listener and the task to the
 * executor, so continuation work runs there and not on the caller's thread.
 */
package app.core;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskChainListener implements OnSuccessListener, OnFailureListener, OnCanceledListener, TaskCompletionListener {
    public final Executor executor;
    public final SuccessContinuation continuation;
    public final ChainedTask chainedTask;

    public TaskChainListener(Executor executor, SuccessContinuation continuation, ChainedTask chainedTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.chainedTask = chainedTask;
    }

    /**
     * Static accessor so code holding only the listener can read its continuation.
     */
    public static SuccessContinuation getContinuation(TaskChainListener listener) {
        return listener.continuation;
    }

    @Override
    public final void onCanceled() {
        this.chainedTask.markCanceled();
    }

    @Override
    public final void onComplete(Task task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onFailure(Exception exc) {
        this.chainedTask.setException(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.chainedTask.setResult(obj);
    }

    @Override
    public final void cancel() {
        // Cancelling from this side is not supported and always throws.
        throw new UnsupportedOperationException();
    }
}
