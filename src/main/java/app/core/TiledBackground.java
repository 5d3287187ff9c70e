/*
 * Draws, on every update, a grid of rectangles over the widget's fixed width and height in two
 * alternating dark colours at layer order 999. Each tile is those dimensions times the given
 * fractions.
 */
package app.core;

import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.opengl.GLRegistry;

/**
 * A dark checkered backdrop of width x height, in tiles of the given fractions of that size, drawn
 * below the screen's other widgets.
 */
public class TiledBackground extends GLGUIWidget {
    public final float width;
    public final float height;
    public final float tileWidth;
    public final float tileHeight;

    public TiledBackground(float width, float height, float tileFractionX, float tileFractionY, GlState meshState) {
        this.width = width;
        this.height = height;
        this.tileWidth = width * tileFractionX;
        this.tileHeight = height * tileFractionY;
        layerOrder = 999;
    }

    @Override
    public float contentWidth() {
        return width;
    }

    @Override
    public float contentHeight() {
        return height;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        int column = 0;
        // The loop runs while a tile still starts inside the area, so the last tile can overhang.
        // For width 100 and fraction 0.3, tiles start at 0, 30, 60 and 90, and the last one
        // reaches 120.
        for (float x = position.getX(); x < position.getX() + width; x += tileWidth, column++) {
            // Starting each column's row counter at the column index staggers the colours into a
            // checkerboard: column 1, row 0 counts as odd and takes the second colour.
            int row = column;
            for (float y = position.getY(); y < position.getY() + height; y += tileHeight, row++) {
                GLRegistry.renderer.drawRect(row % 2 == 0 ? 0xff1a2a3a : 0xff223344, 1, x, y, tileWidth, tileHeight, getLayerOrder(), false);
            }
        }
    }
}
