package app.core;

/**
 * Called by GameSession.fireListeners when a target's cue changes (a lock, a reset).
 */
public interface GameTickListener {
    void onTick();
}
