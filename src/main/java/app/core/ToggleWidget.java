package app.core;

import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.ArbitraryTextSystem;

/**
 * A check box with a label; its listener decides what a click toggles.
 */
public class ToggleWidget extends LinearLayout {

    public ToggleWidget(int stringResId, ArbitraryTextSystem font, boolean checked) {
        super(true);
        setAlignCenter();
        LinearLayout box = new LinearLayout(false);
        box.minWidth = box.minHeight = (int) font.getDigitHeight();
        box.marginRight = 8;
        box.setBackground(checked ? ScaledBitmapDefinitions.Drawable.checkBoxChecked : ScaledBitmapDefinitions.Drawable.checkBoxUnChecked);
        add(box);
        add(new GLGUILabel(stringResId, font));
    }
}
