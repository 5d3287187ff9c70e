/*
 * Provides the base widget on top of ObjectGroup. Its size is a box model: content size, then
 * padding on both sides, then margins, border and extras. Its layer order comes from the nearest
 * parent widget plus one, or 1000 at the root. Touch handling sets a pressed state and fires a
 * click on release. layout only recurses, while subclasses such as LinearLayout position their
 * children and then call it.
 */
package dk.lantevik.aircontrol.glguiframework;

import app.core.ManagedObject;
import app.core.ClickListener;
import app.core.GameScreenManager;
import app.core.ObjectGroup;
import app.core.ObjectManager;
import app.core.SoundManager;

import dk.lantevik.opengl.GLRegistry;

public class GLGUIWidget extends ObjectGroup {

    /**
     * When true, every widget draws a translucent red rectangle over its total size on each
     * update.
     */
    public static boolean debugBounds = false;

    /**
     * Counted twice in each dimension, once per side.
     */
    public int padding;
    public boolean visible;
    /**
     * Zero or a negative value means the order is inherited from the parent.
     */
    public int layerOrder;
    public int borderWidth;
    public int offsetX;
    public int extraRight;
    public int extraTop;
    public int extraBottom;
    public boolean pressed;
    /**
     * Used by labels and layouts instead of their normal colour while pressed is set.
     */
    public final int highlightColor = 0xffffa500;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

    public int clickId;
    public ClickListener clickListener;
    public float scale = 1;
    public int defaultColor = 0xffffffff;


    @Override
    public void update(float step) {
        super.update(step);

        ObjectManager parent = this.manager;
        if(parent instanceof GLGUIWidget) {
            GLGUIWidget guiParent = (GLGUIWidget) parent;
            // While the parent is pressed and visible, the child is forced to pressed and visible,
            // so a pressed button highlights its labels; otherwise the child's own flags are left
            // alone.
            if(guiParent.pressed && guiParent.isVisible()) {
                pressed = guiParent.pressed;
                visible = guiParent.visible;
            }
        }

        if(debugBounds) {
            GLRegistry.renderer.drawRect(0xffff0000, 0.15f, position.getX(), position.getY(), totalWidth(), totalHeight(), getLayerOrder(), false).setScale(scale);
        }
    }

    public int getLayerOrder() {
        // A root with no explicit value gets 1000, its child 1001 and a grandchild 1002; any
        // positive value set on a widget stops the climb there.
        if(layerOrder > 0) return layerOrder;
        ObjectManager parent = this.manager;
        return parent instanceof GLGUIWidget ? ((GLGUIWidget) parent).getLayerOrder() + 1 : 1000;
    }

    public float innerHeight() {
        // For example, content 20 with padding 15 and margins 5 and 10 gives 20 + 30 + 15 = 65.
        return contentHeight() + padding * 2 + marginTop + marginBottom;
    }

    public float innerWidth() {
        // The left inset counted here is offsetX; marginLeft is added only in totalWidth, so it
        // lies outside the inner box that LinearLayout's background covers.
        return contentWidth() + padding * 2 + offsetX + marginRight;
    }

    public float totalHeight() {
        return innerHeight() + borderWidth * 2 + extraTop + extraBottom;
    }

    public float totalWidth() {
        return innerWidth() + borderWidth * 2 + marginLeft + extraRight;
    }

    public float contentHeight() {
        return 0;
    }

    public float contentWidth() {
        return 0;
    }

    public void onTouchDown(int x, int y) {
        // Children are told first and unconditionally; this widget itself only becomes pressed if
        // the touch hits it and it has a click listener.
        for(int i = 0; i < getChildCount(); i++) {
            final ManagedObject child = getChild(i);
            if(child instanceof GLGUIWidget) {
                ((GLGUIWidget) child).onTouchDown(x, y);
            }
        }
        if(hitTest(x, y) && clickListener != null) {
            pressed = true;
        }
        else {
            pressed = false;
        }
    }

    public void onTouchMove(int x, int y) {
        for(int i = 0; i < getChildCount(); i++) {
            final ManagedObject child = getChild(i);
            if(child instanceof GLGUIWidget) {
                ((GLGUIWidget) child).onTouchMove(x, y);
            }
        }
        // Leaving the bounds cancels a press, and moving back in does not restore it.
        if(pressed) {
            if(!hitTest(x, y)) pressed = false;
        }
    }

    public boolean onTouchUp(int x, int y) {
        boolean handled = false;
        for(int i = 0; i < getChildCount(); i++) {
            final ManagedObject child = getChild(i);
            if(child instanceof GLGUIWidget) {
                GLGUIWidget childWidget = (GLGUIWidget) child;
                // Once one child reports a click, the short-circuit skips the onTouchUp call for
                // the siblings after it, so their pressed flags are not reset by this event.
                if(handled || childWidget.onTouchUp(x, y)) {
                    handled = true;
                }
            }
        }
        // Fires only when no child handled the release, the release lands inside the widget and
        // the press survived since touch down; the sound plays before the listener runs.
        if(!handled && hitTest(x, y)) {
            if(pressed) {
                if(clickListener != null) {
                    SoundManager.play(SoundManager.SFX_TaDa);
                    clickListener.onClick(clickId);
                    handled = true;
                }
            }
        }
        // Cleared in every case, so a release outside the widget also ends the press.
        pressed = false;
        return handled;
    }

    public final boolean hitTest(int x, int y) {
        float x0 = position.getX() + offset.getX();
        float y0 = position.getY() + offset.getY();
        // The edges do not count: with x0 = 100 and a width of 50, only x from 101 to 149 hits.
        return x0 < x && x0 + totalWidth() > x && y0 < y && y0 + totalHeight() > y;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    /**
     * Centers this widget in the screen area not covered by the ad.
     *
     * @param adPlacement where the ad is placed on the screen.
     */
    public void centerOnScreen(GLGUIScreen.AdPlacement adPlacement) {
        // Centres the total size in the height the ad leaves; an ad at the Top moves it down by the
        // ad's height.
        float top = adPlacement == GLGUIScreen.AdPlacement.Top ? GLRegistry.screenInfo.height - availableHeight(adPlacement) : 0;
        // With a screen height of 800 and a top ad 100 high, availableHeight is 700 and top is
        // 100, so y = 100 + 350 - totalHeight / 2; the width is always centred over the full
        // screen width.
        position.set(GLRegistry.screenInfo.width / 2.0f - totalWidth() / 2.0f,
            top + availableHeight(adPlacement) / 2.0f - totalHeight() / 2.0f);
    }

    public float availableHeight(GLGUIScreen.AdPlacement adPlacement) {
        // Until rendering is primed, the ad height counts as 0, so the full screen height is
        // available.
        float adHeight = GLRegistry.isRenderingPrimed() ? GameScreenManager.get().getAdHeight(adPlacement) : 0;
        return GLRegistry.screenInfo.height - adHeight;
    }

    public void setLayerOrder(int layerOrder) {
        this.layerOrder = layerOrder;
    }

    public void setClickListener(ClickListener clickListener, int clickId) {
        this.clickId = clickId;
        this.clickListener = clickListener;
    }

    public void add(GLGUIWidget child) {
        super.add(child);
        flushPending();
    }

    public void addAll(GLGUIWidget... children) {
        for(GLGUIWidget child : children) {
            add(child);
        }
    }

    public void layout() {
        // Does no positioning itself; it only passes layout down, and subclasses place their
        // children before calling it.
        for(int i = 0; i < getChildCount(); i++) {
            ManagedObject child = getChild(i);
            if(child instanceof GLGUIWidget) {
                ((GLGUIWidget) child).layout();
            }
        }
    }

}
