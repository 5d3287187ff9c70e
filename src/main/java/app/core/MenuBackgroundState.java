/*
 * Draws the chosen map as a still background once initialize has sized it. It never asks for
 * updates and hands out a no-op state.
 */
package app.core;

/**
 * The chosen map, shown still behind the menus; it takes no touches.
 */
public class MenuBackgroundState implements GameListener {
    public final GameHost host;
    /**
     * Stays false until initialize has run, so update draws nothing before the map knows its size.
     */
    public boolean ready;

    public MenuBackgroundState(GameHost host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void initialize(float width, float height) {
        host.map.init(width, height);
        ready = true;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void update(float delta, boolean paused) {
        if (ready) {
            MapLayerFactory.drawMap(host.map, 1, 0);
        }
    }

    @Override
    public UpdateListener getState() {
        return NoOpListener.INSTANCE;
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean canUpdate(boolean paused) {
        // False whether paused or not.
        return false;
    }
}
