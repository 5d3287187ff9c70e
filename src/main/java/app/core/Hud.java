package app.core;

/**
 * The round's buttons over the map: shown while the round runs, faded in and out.
 */
public class Hud extends SessionComponent {
    public boolean showing;
    public float alpha;
    public float fadeStep;
    public long lastFrame = System.currentTimeMillis();

    public Hud(GameScene scene, float x, float y, float width, float height, int fadeMs, boolean showing) {
        super(scene);
        this.showing = showing;
        alpha = showing ? 1 : 0;
        // Alpha change per millisecond. Example: 250 ms gives 0.004.
        fadeStep = 1f / fadeMs;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Fades in over the given time. */
    public void showFor(int ms, boolean instant) {
        showing = true;
        fade(instant ? 0 : ms);
    }

    /** Fades out over the given time. */
    public void hideAfter(int ms, long since) {
        showing = false;
        fade(ms);
    }

    public void hide(int ms, boolean instant) {
        showing = false;
        fade(instant ? 0 : ms);
    }

    public final void fade(int ms) {
        // With no time given, the step is a whole alpha per millisecond, so the fade completes on
        // the next frame.
        fadeStep = ms <= 0 ? 1 : 1f / ms;
    }

    @Override
    public void render(boolean paused) {
        long now = System.currentTimeMillis();
        // The step scales with the wall time since the last frame, so a fade lasts the same at any
        // frame rate. lastFrame moves on every frame, so a later fade does not jump by the idle
        // time.
        float step = fadeStep * (now - lastFrame);
        lastFrame = now;
        alpha = showing ? Math.min(1, alpha + step) : Math.max(0, alpha - step);
        // At alpha 0 nothing is drawn.
        if (alpha > 0) {
            scene.getUpdateQueue().draw();
        }
    }
}
