package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import dk.lantevik.androidapi11.AsyncTaskSdk11;

import java.util.ArrayList;
import java.util.List;

/**
 * A background task of the game: doInBackground runs on the network pool, onPostExecute then on
 * the main thread (not after cancel). A task started while no activity is there waits until an
 * activity runs the pending tasks.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Shared by all tasks and guarded by synchronizing on the list itself.
     */
    public static final List<AsyncTaskBase> pending = new ArrayList<AsyncTaskBase>();

    public Object[] pendingParams;

    @Override
    public abstract Result doInBackground(Params... params);

    @Override
    public void onPostExecute(Result result) {
    }

    public final void execute(Activity activity, Params[] params) {
        if (activity == null) {
            synchronized (pending) {
                // The params are kept on the task so runPending can pass them back.
                pendingParams = params;
                pending.add(this);
            }
        } else {
            // An AsyncTask runs only once; a second execute throws IllegalStateException.
            AsyncTaskSdk11.executeOnNetworkThreadPoolExecutor(this, params);
        }
    }

    public final void cancel() {
        // false leaves a running doInBackground uninterrupted; onCancelled then runs instead of
        // onPostExecute.
        cancel(false);
    }

    /** Starts the tasks that waited for an activity. */
    @SuppressWarnings("unchecked")
    public static void runPending(Activity activity) {
        List<AsyncTaskBase> tasks;
        synchronized (pending) {
            // Copied and cleared under the lock, then executed outside it. Given a null activity,
            // the tasks go straight back into pending.
            tasks = new ArrayList<AsyncTaskBase>(pending);
            pending.clear();
        }
        for (AsyncTaskBase task : tasks) {
            task.execute(activity, task.pendingParams);
        }
    }
}
