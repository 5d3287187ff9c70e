package app.core;

/**
 * Takes the touches of the game surface (GameListener.getState()).
 */
public interface UpdateListener {
    void onReset();

    /**
     * pointerId tells simultaneous touches apart; x and y are in game-surface coordinates.
     */
    void onUpdate(int pointerId, int action, float x, float y, int metaState);
}
