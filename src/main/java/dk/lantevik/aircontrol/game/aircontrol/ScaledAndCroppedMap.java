/*
 * Serves as a base for maps drawn from one bitmap. The constructor fixes a base scale of 480
 * divided by the map's own size, and layout fits the bitmap to the screen by choosing a factor
 * from the screen and bitmap aspect ratios.
 */
package dk.lantevik.aircontrol.game.aircontrol;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLTexture;

public abstract class ScaledAndCroppedMap extends AirControlMap {
    public final float baseScale;

    /**
     * Starts false and becomes true at the end of each layout; nothing here resets it.
     */
    public boolean layoutReady;

    public ScaledAndCroppedMap(GameType gameType, int titleResId, boolean scrollable, ScaledBitmapDefinitions.Drawable baseDrawable, int baseMapSize) {
        super(gameType, titleResId, scrollable, baseDrawable);
        // 480 / 752 ≈ 0.638 for HdDesertCarrierMap, and exactly 1 for maps sized 480.
        baseScale = 480f / baseMapSize;
    }

    public float getScale() {
        return baseScale;
    }

    @Override
    public boolean hasClouds() {
        return true;
    }

    @Override
    public void layout(float width, float height) {
        GLTexture bitmap = getBitmap();
        float w = bitmap.width;
        float h = bitmap.height;
        float r = width / height;
        // fit the map to the screen's aspect ratio
        float scale;
        // Screens narrower than 3:2 scale down by r / 1.5, so 1280x960 gives r ≈ 1.333 and a scale
        // of ≈ 0.889. Wider screens scale up only when they are also wider than the bitmap's own
        // ratio: for 1920x1080 with a 1024x640 bitmap, r ≈ 1.778 over r2 = 1.6 gives ≈ 1.111.
        if (r < 1.5f) {
            scale = r / 1.5f;
        } else {
            float r2 = w / h;
            if (r > r2) {
                scale = r / r2;
            } else {
                scale = 1;
            }
        }
        // setScaleX receives half the width left over after scaling the bitmap width, which with
        // those numbers is (1920 − 1024 × 1.111) / 2 ≈ 391.1. The value is negative when the
        // scaled bitmap is wider than the screen.
        setScaleX((width - w * scale) / 2);
        setScaleY(scale);
        layoutReady = true;
    }
}
