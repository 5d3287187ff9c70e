package app.core;

/**
 * Receives the lifecycle events that GameEventActivity forwards.
 */
public interface LifecycleListener {
    /**
     * Each method is named after the activity callback it stands for.
     */
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
