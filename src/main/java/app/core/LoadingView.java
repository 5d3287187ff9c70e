package app.core;

/**
 * A view shown while the game loads; the callback runs once after its next draw.
 */
public interface LoadingView {
    /**
     * The step passed here waits until the view has been drawn.
     */
    void setDrawCallback(Runnable callback);
}
