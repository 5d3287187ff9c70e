package app.core;

/**
 * The world that GameScreenManager runs under its screens: a round (GameSession) or the map behind
 * the menus (MenuBackgroundState).
 */
public interface GameListener {
    void onStart();

    void initialize(float width, float height);

    void destroy();

    void update(float delta, boolean paused);

    UpdateListener getState();

    void onPause();

    boolean canUpdate(boolean paused);
}
