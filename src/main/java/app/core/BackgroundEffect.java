package app.core;

/**
 * Reddens the screen once a crash has ended the round, until the game-over screen comes.
 */
public class BackgroundEffect extends SessionComponent {
    public final GameSession session;

    public BackgroundEffect(GameSession session) {
        super(session);
        this.session = session;
    }

    @Override
    public void render(boolean paused) {
        if (session.isRoundOver()) {
            // A square with side max(width, height) at the centre covers the screen in either
            // orientation.
            RenderList.draw(null, spawnContext.width / 2, spawnContext.height / 2, Math.max(spawnContext.width, spawnContext.height), 0xFFFF0000, 0.25f, 16);
        }
    }
}
