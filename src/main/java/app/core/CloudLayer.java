/*
 * Draws one cloud texture each frame, shifted right by a drift that grows with the session time.
 */
package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * A cloud over the map, drifting sideways by speed units a minute.
 */
public class CloudLayer extends SessionComponent {
    public static final int LAYER = 15;
    public final int layer;
    public final GLTexture texture;
    public final float speed;
    public final float x;
    public final float y;
    public final float scale;
    public final float alpha;

    public CloudLayer(GameScene scene, int layer, GLTexture texture, float speed, float x, float y, float scale, float alpha) {
        super(scene);
        this.layer = layer;
        this.texture = texture;
        this.speed = speed;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }

    @Override
    public void render(boolean paused) {
        // Time is taken as milliseconds: at speed 30, after 120000 ms the drift is 30 * 120000 /
        // 60000 = 60 units.
        float drift = (float) (spawnContext.time * speed / 60000);
        // x and y mark the texture's top-left corner; half its scaled size is added since the draw
        // call takes the centre.
        RenderList.draw(texture, x + drift + texture.width * scale / 2, y + texture.height * scale / 2, scale, -1, alpha, layer);
    }
}
