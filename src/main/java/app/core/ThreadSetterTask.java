/*
 * Stores the running thread on the zzb through zzb.c before calling its a method.
 */
package app.core;

import com.google.android.gms.ads.internal.util.zzb;

public final class ThreadSetterTask implements Runnable {
    public final zzb task;

    public ThreadSetterTask(zzb task) {
        this.task = task;
    }

    @Override
    public final void run() {
        zzb.c(this.task, Thread.currentThread());
        this.task.a();
    }
}
