package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * The score in the top-left corner; reset() marks a new score with a short flash behind it.
 */
public class StatusBar extends SessionComponent {
    public static final int LAYER = 21;
    public final GameSession session;
    public long flashUntil;

    public StatusBar(GameSession session) {
        super(session);
        this.session = session;
    }

    public void reset() {
        // The flash lasts 300 ms of wall-clock time.
        flashUntil = System.currentTimeMillis() + 300;
    }

    @Override
    public void render(boolean paused) {
        if (System.currentTimeMillis() < flashUntil) {
            // Drawn one layer below the score, so the digits stay on top.
            RenderList.draw(null, 30, 20, 40, 0xFFFFFF00, 0.5f, LAYER - 1);
        }
        GLRegistry.symbolFont.buildText(0, 0, 10, 10, LAYER, 4).setValue(session.getScore());
    }
}
