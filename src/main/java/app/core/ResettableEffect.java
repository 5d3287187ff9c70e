package app.core;

/**
 * An effect that can be switched back to its idle state.
 */
public interface ResettableEffect {
    /**
     * After this returns, the effect is back in its idle state.
     */
    void reset();
}
