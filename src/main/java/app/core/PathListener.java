package app.core;

/**
 * Told when a BallPathController drops its path, and when it is replaced by another listener.
 */
public interface PathListener {
    /**
     * PathRenderer calls this every frame while a path has a single segment, so a call when
     * already reset must do nothing.
     */
    void onReset();

    void dispose();
}
