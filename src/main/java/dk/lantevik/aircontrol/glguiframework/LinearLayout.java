/*
 * Stacks child widgets along one axis and can draw a background behind them. Its content size is
 * the sum of child sizes along the axis and the largest child across it, floored by minWidth and
 * minHeight. layout places each child at a running offset, aligns it across the axis with
 * alignFactor, recurses, and then rebuilds the nine-patch to the final inner size. update draws
 * that nine-patch, or a plain sprite, at the box's bottom-left inset.
 */
package dk.lantevik.aircontrol.glguiframework;

import app.core.AppConfig;
import app.core.DebugLog;
import app.core.Sprite;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.ArbitraryTextSystem;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.NinePatchFactory;

/**
 * Stacks children along one axis: left to right when horizontal, otherwise top to bottom.
 */
public class LinearLayout extends GLGUIWidget {

    public final boolean horizontal;

    /**
     * -1 has every bit set, which is 0xffffffff, so the default tint is opaque white.
     */
    public int backgroundTint = -1;
    public ScaledBitmapDefinitions.Drawable backgroundDrawable;
    public GLTexture backgroundImage;
    /**
     * Stays null when the drawable has no nine-patch info, and update then falls back to drawing a
     * plain sprite.
     */
    public NinePatchFactory.NinePatch backgroundNinePatch;
    /**
     * 0 keeps children at the start edge across the axis, 0.5 centres them and 1 pushes them to
     * the far edge.
     */
    public float alignFactor;
    public int minWidth;
    public int minHeight;
    /** Set by useFixedWidth: the content is fixedWidth wide, whatever the children need. */
    public boolean fixedWidthUsed;
    /**
     * Defaults to 0, so calling useFixedWidth without setting this gives a content width of zero.
     */
    public int fixedWidth;
    public final boolean autoSize = false;

    public LinearLayout(boolean horizontal) {
        this.horizontal = horizontal;
        position.set(0, 0);
        alignFactor = 0;
    }

    @Override
    public float contentHeight() {
        float h = 0;
        // Vertical stacks grow up by adding child heights; horizontal ones take the tallest child.
        if(!horizontal) {
            for(int i = 0; i < getChildCount(); i++) {
                if(getChild(i) instanceof GLGUIWidget) {
                    h += ((GLGUIWidget) getChild(i)).totalHeight();
                }
            }
        }
        else {
            for(int i = 0; i < getChildCount(); i++) {
                if(getChild(i) instanceof GLGUIWidget) {
                    h = Math.max(h, ((GLGUIWidget) getChild(i)).totalHeight());
                }
            }
        }
        return Math.max(h, minHeight);
    }

    @Override
    public float contentWidth() {
        if(fixedWidthUsed) {
            // A fixed width overrides minWidth as well as the children's widths.
            return fixedWidth;
        }
        float w = 0;
        // Horizontal layouts add child widths, others take the widest child.
        if(horizontal) {
            for(int i = 0; i < getChildCount(); i++) {
                if(getChild(i) instanceof GLGUIWidget) {
                    w += ((GLGUIWidget) getChild(i)).totalWidth();
                }
            }
        }
        else {
            for(int i = 0; i < getChildCount(); i++) {
                if(getChild(i) instanceof GLGUIWidget) {
                    w = Math.max(w, ((GLGUIWidget) getChild(i)).totalWidth());
                }
            }
        }
        return Math.max(w, minWidth);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Moving a layout re-places its children; since layout calls setPosition on each child,
        // nested layouts are laid out here and again by super.layout.
        layout();
    }

    public GLGUILabel addText(int stringResId, ArbitraryTextSystem font) {
        return addText(AppConfig.getString(stringResId), font);
    }

    public GLGUILabel addText(String text, ArbitraryTextSystem font) {
        // Only addText enforces this ordering; widgets passed straight to add are not checked.
        if(backgroundImage != null) throw new RuntimeException("can't modify after having set background. set background after all adds are done.");
        GLGUILabel label = new GLGUILabel(text, font);
        add(label);

        return label;
    }

    public final void updateBackground() {
        if(backgroundDrawable != null) {
            // Sized from innerWidth and innerHeight, so it has to run after the children have
            // their final sizes, which is why layout calls it last.
            backgroundNinePatch = ScaledBitmapDefinitions.getNinePatchInfo(backgroundDrawable) != null ? NinePatchFactory.buildNinePatch(backgroundDrawable, backgroundImage, innerWidth(), innerHeight()) : null;
        }
    }

    public void setBackground(ScaledBitmapDefinitions.Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        backgroundImage = ScaledBitmapDefinitions.getTexture(backgroundDrawable);
    }

    public void useFixedWidth() {
        fixedWidthUsed = true;
    }

    public void setAlignCenter() {
        alignFactor = 0.5f;
    }

    public void setAlignEnd() {
        alignFactor = 1;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if(backgroundDrawable != null) {
            // x skips the border and marginLeft, matching the inner box measured by innerWidth; y
            // skips only the border and extraBottom, because innerHeight already includes both
            // vertical margins.
            final float background_x = position.getX() + borderWidth + marginLeft;
            final float background_y = position.getY() + borderWidth + extraBottom;
            int color = pressed ? highlightColor : backgroundTint;
            if(backgroundNinePatch != null) {
                backgroundNinePatch.draw(background_x, background_y, getLayerOrder(), false, color);
            }
            else {
                Sprite sprite = (Sprite) GLRegistry.pool.sprites.acquire();
                sprite.setTexture(backgroundImage);
                sprite.setColor(color);
                // The fallback sprite is drawn one layer below this layout so that children at the
                // same order stay on top.
                GLRegistry.renderer.drawSprite(sprite, background_x, background_y, getLayerOrder() - 1, false);
                DebugLog.log("FourPixels", "Drawing linearlayout background without nine-patch using drawable: " + backgroundDrawable);
            }
        }
    }

    @Override
    public void layout() {
        // The running start point adds the same insets the child boxes leave on the x and y sides
        // before the first child.
        int x = (int) position.getX() + padding + offsetX + borderWidth + marginLeft;
        int y = (int) position.getY() + padding + borderWidth + extraBottom + marginBottom;
        for(int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a GLGUIWidget; the measuring loops skip other
            // children, but here they throw ClassCastException.
            GLGUIWidget child = (GLGUIWidget) getChild(i);
            if(horizontal) {
                // With a content height of 40, a child height of 10 and alignFactor 0.5, the child
                // sits 40*0.5 - 10*0.5 = 15 above y.
                child.setPosition(x, y + contentHeight() * alignFactor - child.totalHeight() * alignFactor);
                x += child.totalWidth();
            }
            else {
                // With a content width of 100, a child width of 60 and centred alignment, the
                // child is shifted right by 50 - 30 = 20.
                child.setPosition(x + contentWidth() * alignFactor - child.totalWidth() * alignFactor, y);
                y += child.totalHeight();
            }
        }
        super.layout();
        // Runs after the recursive layout so the nine-patch matches the sizes the children ended
        // up with.
        updateBackground();
    }
}
