/*
 * Draws one string through an ArbitraryTextSystem. For layout it reports its width as the measured
 * text width and its height as the font's digit height, or zero for empty text. On each update it
 * queues the text at a spot found from the widget's position, border, margins, padding and
 * offsets. It uses the highlight colour while pressed and can add a one-pixel underline.
 */
package dk.lantevik.aircontrol.glguiframework;

import app.core.AppConfig;

import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;

/**
 * A text label
 */
public class GLGUILabel extends GLGUIWidget {

    /**
     * Public, so assigning it directly skips the null check and glyph preload that setText
     * performs.
     */
    public String text;
    public final ArbitraryTextSystem textSystem;

    /**
     * Set this to true to draw a line under the text
     */
    public boolean showCursor;

    /**
     * Opaque white by default; DialogScreen.applyDepth overwrites it for every label in a dialog.
     */
    public int textColor = 0xffffffff;

    public GLGUILabel(int stringResId, ArbitraryTextSystem textSystem) {
        this(AppConfig.getString(stringResId), textSystem);
    }

    public GLGUILabel(String text, GLRegistry.TextSize size) {
        this(text, GLRegistry.getTextSystem(size));
    }

    public GLGUILabel(String text, ArbitraryTextSystem textSystem) {
        // Null is rejected; the empty string is the way to show nothing, and textHeight then
        // reports zero.
        if(text == null) throw new IllegalArgumentException("use empty string");
        this.textSystem = textSystem;

        this.text = text;
        showCursor = false;
    }

    public GLGUILabel(ArbitraryTextSystem textSystem) {
        this("", textSystem);
    }

    public GLGUILabel(GLRegistry.TextSize textSize) {
        this("", GLRegistry.getTextSystem(textSize));
    }

    @Override
    public float contentWidth() {
        return textSystem.measureText(text);
    }

    @Override
    public float contentHeight() {
        return textHeight();
    }

    public final float textHeight() {
        // With text "" the label adds no content height, so a vertical layout gives it only its
        // padding and margins.
        return !"".equals(text) ? textSystem.getDigitHeight() : 0;
    }

    public void setTextId(final int stringResourceId) {
        // Unlike setText, no null check is done and no glyphs are preloaded here.
        this.text = AppConfig.getString(stringResourceId);
    }

    public void setText(String text) {
        if(text == null) throw new IllegalArgumentException("use empty string");
        this.text = text;
        // Glyphs are preloaded as soon as the text changes rather than on first draw.
        textSystem.preloadGlyphs(text);
    }

    public void setShowCursor(final boolean value) {
        this.showCursor = value;
    }

    /**
     * The underline is drawn at y plus 85% of the digit height; with a digit height of 20 that is
     * 17 above the text's y.
     */
    public static float cursorScale = 0.85f;

    @Override
    public void update(float dt) {
        super.update(dt);
        final int textColor = pressed ? highlightColor : this.textColor;
        float textxoffset = offsetX + offset.getX();
        float textyoffset = offset.getY();
        // Sums the same insets LinearLayout.layout uses on the x axis (border, marginLeft,
        // padding, offsetX), plus the free offset vector.
        float x = position.getX() + borderWidth + marginLeft + padding + textxoffset;
        // y starts from the same side LinearLayout.layout builds from, so it adds extraBottom and
        // marginBottom but not marginTop.
        float y = position.getY() + borderWidth + extraBottom + padding + marginBottom + textyoffset;
        textSystem.createLabel(text, x, y, getLayerOrder(), textColor, false);
        if(showCursor) {
            float textWidth = textSystem.measureText(text);
            float digitYOffset = textSystem.getDigitHeight() * cursorScale;
            // Uses the field textColor rather than the local pressed colour, so the underline
            // keeps its normal colour while the text is highlighted.
            GLRegistry.renderer.drawRect(this.textColor, 1, x, y + digitYOffset, textWidth, 1, getLayerOrder(), false);
        }
    }
}
