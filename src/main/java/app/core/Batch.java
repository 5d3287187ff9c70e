package app.core;

/**
 * A pooled bitmap drawn for one frame, which can switch GL blending on for itself.
 */
public class Batch extends Sprite {
    public boolean blendEnabled;

    public void setBlendEnabled(boolean enabled) {
        blendEnabled = enabled;
    }

    @Override
    public void draw(float x, float y, float zoom, float targetScale, float smoothness) {
        // Blending is only switched on: off, the frame's own blending stays as it was.
        if (blendEnabled) {
            GlStateHelper.setBlendEnabled(true);
        }
        super.draw(x, y, zoom, targetScale, smoothness);
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared so a pooled Batch does not bring blending into its next use.
        blendEnabled = false;
    }
}
