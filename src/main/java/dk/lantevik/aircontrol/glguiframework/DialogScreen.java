/*
 * Builds a dialog whose widgets all go into one centred vertical LinearLayout. The constructor
 * puts that layout straight onto the screen, and the add override then sends every later widget
 * into it. layout then sets the layer order of the whole tree and the label colours, centres the
 * layout in the space the ad leaves, and gives it a background one layer below its children. Only
 * after that does the base layout position the children and build the nine-patch.
 */
package dk.lantevik.aircontrol.glguiframework;

import app.core.GameScreenManager;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;

/**
 * Modal-capable dialog whose widgets all go into one centred vertical content layout.
 */
public class DialogScreen extends GLGUIScreen {

    /**
     * Used by layout as the text colour for every label in the tree, not as a fill colour.
     */
    public static int backgroundColor = 0xff444444;
    /**
     * Copied into content.backgroundTint in the constructor, so changing it affects only dialogs
     * built afterwards.
     */
    public static int tintColor = 0xffeddddd;

    public static int padding = 15;
    public static int spacing = 22;
    public static int titleHeight = 20;
    public static int smallGap = 5;
    public static int mediumGap = 10;

    public boolean enabled;
    public final LinearLayout content = new LinearLayout(false);

    public DialogScreen() {
        this(false);
    }

    public DialogScreen(final boolean modal) {
        super(modal);
        // super.add is needed here because this class's own add forwards to content; calling it
        // would try to add content into itself.
        super.add(content);
        content.setAlignCenter();
        // The padding value serves as both the right margin and the left offset, giving equal
        // inset on both sides.
        content.marginRight = content.offsetX = padding;
        content.marginBottom = content.marginTop = spacing;
        enabled = true;
        content.backgroundTint = tintColor;
    }

    public static ArbitraryTextSystem largeFont() {
        return GLRegistry.getTextSystem(GLRegistry.TextSize.Large);
    }

    public static ArbitraryTextSystem xlFont() {
        return GLRegistry.getTextSystem(GLRegistry.TextSize.XL);
    }

    @Override
    public boolean onOpen() {
        // Clears the current screen before this dialog shows, and always allows the open.
        GameScreenManager.get().clearScreen();
        return true;
    }

    @Override
    public void refresh() {
    }

    /**
     * Sets the layer order of the widget tree and the color of its labels.
     */
    public void applyDepth(GLGUIWidget root, int color) {
        // The root is set to 1010 as well, and the recursion sets every descendant explicitly.
        // Each child is cast to GLGUIWidget, so any other child type throws ClassCastException.
        root.setLayerOrder(1010);
        for(int i = 0; i < root.getChildCount(); i++) {
            final GLGUIWidget child = (GLGUIWidget) root.getChild(i);
            if(child instanceof GLGUILabel) {
                ((GLGUILabel) child).textColor = color;
            }
            // The recursion also reaches labels nested inside inner layouts, not only direct
            // children.
            applyDepth(child, color);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void add(GLGUIWidget widget) {
        content.add(widget);
    }

    @Override
    public void layout() {
        // applyDepth first puts content at 1010 along with everything in it, and the setLayerOrder
        // call after it lowers content alone to 1009 so its background sits beneath the widgets.
        applyDepth(content, backgroundColor);
        // Uses position.set rather than setPosition, so nothing is laid out yet; the size is
        // measured from children whose sizes are already known.
        content.centerOnScreen(adPlacement);
        // Must come before super.layout, because LinearLayout.layout ends with updateBackground,
        // which only builds a nine-patch once backgroundDrawable is set.
        content.setBackground(ScaledBitmapDefinitions.Drawable.dialogBackground);
        content.setLayerOrder(1009);
        super.layout();
    }


}
