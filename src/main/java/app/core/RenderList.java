package app.core;

import java.util.ArrayList;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * The round's layers in drawing order; render calls each layer's render(paused) once a frame.
 */
public class RenderList {
    public final ArrayList<SessionComponent> layers = new ArrayList<SessionComponent>();

    public void add(SessionComponent layer) {
        layers.add(layer);
    }

    public void render(boolean paused) {
        // Layers draw in the order they were added. The indexed loop allocates no iterator each
        // frame.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).render(paused);
        }
    }

    /**
     * Queues one texture for this frame, centred on (x, y), scaled, tinted and faded; a null
     * texture draws a plain square of the colour, scale units wide.
     */
    public static void draw(GLTexture texture, float x, float y, float scale, int color, float alpha, int layer) {
        draw(texture, x, y, scale, 0, color, alpha, layer);
    }

    public static void draw(GLTexture texture, float x, float y, float scale, float rotation, int color, float alpha, int layer) {
        if (texture == null) {
            // The white line texture turns scale from a width in units into a texture scale: a
            // 400-unit square from an 8-pixel texture uses scale 50.
            texture = GLRegistry.mainTextures.getTexture(R.raw.linewhite);
            scale = scale / Math.max(texture.width, texture.height);
        }
        Sprite sprite = (Sprite) GLRegistry.pool.sprites.acquire();
        sprite.setTexture(texture);
        sprite.setColor(color);
        sprite.setAlpha(alpha);
        sprite.scale = scale;
        sprite.setRotation(rotation);
        // Shifting by half the scaled size makes (x, y) the centre.
        GLRegistry.renderer.drawSprite(sprite, x - texture.width * scale / 2, y - texture.height * scale / 2, layer, false);
    }
}
