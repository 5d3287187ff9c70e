/*
 * Builds a LinearLayout holding one label in the large text size, with padding 12, left margin 6
 * and the button-outline background, and registers the listener with the click id. The
 * string-resource constructor resolves its text through AppConfig and then delegates.
 */
package app.core;

import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLRegistry;

/**
 * A text label in a button frame; a press released inside sends its click id to the listener.
 */
public class TextButton extends LinearLayout {
    public final GLGUILabel label;

    public TextButton(int stringResId, int clickId, ClickListener listener) {
        this(AppConfig.getString(stringResId), clickId, listener);
    }

    public TextButton(String text, int clickId, ClickListener listener) {
        super(true);
        label = addText(text, GLRegistry.getTextSystem(GLRegistry.TextSize.Large));
        padding = 12;
        marginLeft = 6;
        setClickListener(listener, clickId);
        setBackground(ScaledBitmapDefinitions.Drawable.uiButtonOutline);
    }

    /**
     * Only the label's colour changes; its text and the frame stay as they were.
     */
    public void setTextColor(int color) {
        label.textColor = color;
    }
}
