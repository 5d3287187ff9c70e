package app.core;

/**
 * Dims the round while a menu is over it. GameSession passes its isPaused, which GameScreenManager's
 * onPause() call sets while the round runs without a menu.
 */
public class PauseController extends SessionComponent {
    public boolean paused;

    public PauseController(GameScene scene) {
        super(scene);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void render(boolean frozen) {
        if (!paused) {
            // A square as wide as the longer screen side, centred on the screen, covers all of it;
            // black at 0.4 alpha on layer 20.
            RenderList.draw(null, spawnContext.width / 2, spawnContext.height / 2, Math.max(spawnContext.width, spawnContext.height), 0xFF000000, 0.4f, 20);
        }
    }
}
