package app.core;

import dk.lantevik.aircontrol.glguiframework.LinearLayout;
import dk.lantevik.opengl.ArbitraryTextSystem;

/**
 * A text broken into lines no wider than a given width, one label per line, stacked top down.
 */
public class TextBlock extends LinearLayout {

    public TextBlock(String text, ArbitraryTextSystem font, int lineChars) {
        this(lineChars * font.getDigitAdvance(), text, font);
    }

    public TextBlock(float width, String text, ArbitraryTextSystem font) {
        super(false);
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.length() == 0 ? word : line + " " + word;
            // The first word of a line is always kept, so a word wider than width gets a line to
            // itself.
            if (line.length() > 0 && font.measureText(longer) > width) {
                addText(line, font);
                longer = word;
            }
            line = longer;
        }
        // The last line is always added, so an empty text yields one empty label.
        addText(line, font);
    }
}
