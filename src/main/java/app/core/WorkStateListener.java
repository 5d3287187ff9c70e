/*
 * Callbacks about one work handle: start with runtime extras, progress values, success,
 * cancellation, and failure with an error code.
 */
package app.core;

import androidx.work.WorkerParameters;

public interface WorkStateListener {
    void onStarted(WorkHandle worker, WorkerParameters.RuntimeExtras parallelFinishes);

    void onProgress(WorkHandle worker, int progress);

    void onSucceeded(WorkHandle worker);

    void onCancelled(WorkHandle worker);

    void onFailed(WorkHandle worker, int errorCode);
}
