package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.opengl.GLTexture;

/**
 * The map's picture under everything else.
 */
public class MapLayerFactory {
    public static SessionComponent create(final AirControlMap map, float height, GameScene scene) {
        return new SessionComponent(scene) {
            @Override
            public void render(boolean paused) {
                // Drawn at full alpha on layer 0, under everything else.
                drawMap(map, 1, 0);
            }
        };
    }

    /** Draws the picture from the map's left offset (getScaleX) at its scale (getScaleY). */
    public static void drawMap(AirControlMap map, float alpha, int layer) {
        GLTexture bitmap = map.getBitmap();
        float s = map.getScaleY();
        // Positions the picture by its centre. Example: width 512, scale 2 and left offset 10 put
        // the centre x at 522. The top edge sits at y 0.
        RenderList.draw(bitmap, map.getScaleX() + bitmap.width * s / 2, bitmap.height * s / 2, s, -1, alpha, layer);
    }
}
