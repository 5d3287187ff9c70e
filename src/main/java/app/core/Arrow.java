package app.core;

import java.nio.FloatBuffer;

import dk.lantevik.opengl.GLRegistry;

/**
 * A line arrow from (fromX, fromY) with its head at (toX, toY), drawn in one colour as a line
 * strip: tail, tip, one barb, tip, the other barb.
 */
public class Arrow {
    /** Drawn above the map, beside the warning icons. */
    public static final int LAYER = 12;

    /**
     * Ten floats: five x,y points.
     */
    public final FloatBuffer vertices = RenderNode.floats(10);
    public int color;

    public Arrow(float fromX, float fromY, float toX, float toY, int color) {
        this.color = color;
        float dx = toX - fromX;
        float dy = toY - fromY;
        // The barbs are a third of the arrow long, 30 degrees off its line.
        float cos = 0.8660254f / 3;
        float sin = 0.5f / 3;
        float[] strip = {
                fromX, fromY,
                toX, toY,
                toX - (dx * cos - dy * sin), toY - (dy * cos + dx * sin),
                toX, toY,
                toX - (dx * cos + dy * sin), toY - (dy * cos - dx * sin)};
        // Rewound so setVertices reads from the start. The buffer is filled once, so a moved arrow
        // needs a new Arrow.
        vertices.put(strip).position(0);
    }

    public void draw() {
        GlSpriteRenderer lines = (GlSpriteRenderer) GLRegistry.pool.linesPool.acquire();
        // Five vertices from the start of the buffer.
        lines.setVertices(vertices, 0, 5);
        lines.setColor(color);
        GLRegistry.renderer.draw(lines, 0, 0, LAYER);
    }
}
