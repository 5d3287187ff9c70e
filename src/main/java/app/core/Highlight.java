package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * A flash drawn over a runway or helipad: full strength when started, then fading out over
 * FADE_MS. A null texture draws a dark shadow square under the target.
 */
public class Highlight implements GameTickListener {
    public static final float FADE_MS = 1000f;
    public final Target target;
    public final GLTexture texture;
    public final float scale;
    public int color = -1;
    public float alpha;
    public int direction;

    public Highlight(Target target, GLTexture texture, float scale) {
        this.target = target;
        this.texture = texture;
        this.scale = scale;
        if (texture == null) {
            // The shadow is opaque black. The 0.3 alpha factor at draw time makes it translucent.
            color = 0xFF000000;
        }
    }

    /** Flashes in the given colour. */
    public void play(int color) {
        this.color = color;
        alpha = 1;
    }

    /** A pending direction starts a flash on the next tick. */
    @Override
    public void onTick() {
        // Any nonzero direction starts the flash. The value itself is not used.
        if (direction != 0) {
            alpha = 1;
            direction = 0;
        }
    }

    public void draw(float delta) {
        // alpha starts at 0, so nothing is drawn until play or a tick starts a flash.
        if (alpha <= 0) {
            return;
        }
        // The shadow square is 20 units times scale. A texture draws at scale itself.
        float size = texture == null ? 20 * scale : scale;
        RenderList.draw(texture, target.getX(), target.getY(), size, color, texture == null ? alpha * 0.3f : alpha, 2);
        // Fades by frame time. At 16 ms per frame, a full flash lasts about 63 frames.
        alpha -= delta / FADE_MS;
    }
}
