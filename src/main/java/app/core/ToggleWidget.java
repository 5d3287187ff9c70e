package app.core;

import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * A label with a check box drawn before it; the listener decides what a click toggles.
 */
public class ToggleWidget extends LinearLayout {
    public final GLTexture box;
    public final float boxSize;

    public ToggleWidget(int stringResId, ArbitraryTextSystem font, boolean checked) {
        super(true);
        add(new GLGUILabel(stringResId, font));
        // The box is chosen once and a click does not change it, so showing a new state needs a
        // new widget.
        box = ScaledBitmapDefinitions.getTexture(checked ? ScaledBitmapDefinitions.Drawable.checkBoxChecked : ScaledBitmapDefinitions.Drawable.checkBoxUnChecked);
        boxSize = font.getDigitHeight();
        // The box sits in the offset before the label, with 8 pixels to spare.
        offsetX = (int) boxSize + 8;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        Sprite sprite = (Sprite) GLRegistry.pool.sprites.acquire();
        sprite.setTexture(box);
        // Orange while pressed, otherwise -1, which is opaque white.
        sprite.setColor(pressed ? 0xffffa500 : -1);
        // Scales the box to the font's digit height.
        sprite.scale = boxSize / box.height;
        GLRegistry.renderer.drawSprite(sprite, position.getX() + borderWidth + marginLeft + padding, position.getY() + borderWidth + extraBottom + padding + marginBottom, getLayerOrder(), false);
    }
}
