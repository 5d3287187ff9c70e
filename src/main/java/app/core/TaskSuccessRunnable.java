/*
 * Delivers a finished Task's result to the holder's success listener on run.
 */
package app.core;

import com.google.android.gms.tasks.Task;

public final class TaskSuccessRunnable implements Runnable {

    public final SuccessListenerHolder owner;
    public final Task task;

    public TaskSuccessRunnable(SuccessListenerHolder owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // The null check and the call share one lock, so the listener tested is the listener
        // called.
        synchronized (SuccessListenerHolder.getLock(owner)) {
            if (SuccessListenerHolder.getListener(owner) != null) {
                SuccessListenerHolder.getListener(owner).onSuccess(task.getResult());
            }
        }
    }
}
