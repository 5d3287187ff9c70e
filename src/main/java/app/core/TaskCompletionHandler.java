/*
 * Reports a task's outcome to a sink. On success it calls X(true) on the task and passes the task
 * to the sink's a. On failure it first gives the task the error and calls X(false). When
 * finishOnComplete is set, the sink's i() follows the report.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfmc;
import com.google.android.gms.internal.ads.zzfmn;
import com.google.android.gms.internal.ads.zzgfp;

public final class TaskCompletionHandler implements zzgfp {
    public final zzfmn completionSink;
    public final zzfmc task;
    public final boolean finishOnComplete;

    public TaskCompletionHandler(zzfmn completionSink, zzfmc task, boolean finishOnComplete) {
        this.completionSink = completionSink;
        this.task = task;
        this.finishOnComplete = finishOnComplete;
    }

    @Override
    public final void a(Object result) {
        zzfmc taskRef = this.task;
        taskRef.X(true);
        completionSink.a(taskRef);
        if (finishOnComplete) {
            completionSink.i();
        }
    }

    @Override
    public final void b(Throwable error) {
        zzfmc taskRef = this.task;
        // When zzl() is false the failure is dropped: nothing reaches the sink, and i() is skipped
        // even with finishOnComplete.
        if (taskRef.zzl()) {
            zzfmn completionSink = this.completionSink;
            taskRef.b(error);
            taskRef.X(false);
            completionSink.a(taskRef);
            if (finishOnComplete) {
                this.completionSink.i();
            }
        }
    }
}
