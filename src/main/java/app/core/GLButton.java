package app.core;

import android.view.MotionEvent;

import dk.lantevik.opengl.GLTexture;

/**
 * A textured button of the round's HUD, centred on (x, y): a press that is released inside calls
 * onClick. It is orange while pressed.
 */
public class GLButton {
    public static final int LAYER = 21;
    public float x;
    public float y;
    public final GLTexture texture;
    public boolean pressed;

    public GLButton(float x, float y, GLTexture texture) {
        this.x = x;
        this.y = y;
        this.texture = texture;
    }

    public void onClick() {
    }

    /**
     * True while the touch belongs to this button: from a press inside until the finger leaves or
     * lifts.
     */
    public boolean onTouch(int action, float touchX, float touchY) {
        // The touch counts as inside when it is within half the texture's size of the centre,
        // edges included.
        boolean inside = Math.abs(touchX - x) <= texture.width / 2 && Math.abs(touchY - y) <= texture.height / 2;
        if (action == MotionEvent.ACTION_DOWN) {
            // A press outside clears pressed, so later moves and the release are not claimed.
            pressed = inside;
            return inside;
        }
        if (!pressed) {
            return false;
        }
        // Releasing inside clicks, releasing outside only ends the press. Either way the touch is
        // consumed.
        if (action == MotionEvent.ACTION_UP) {
            pressed = false;
            if (inside) {
                onClick();
            }
            return true;
        }
        // A move outside clears pressed, which gives up the rest of the touch.
        pressed = inside;
        return true;
    }

    public void draw() {
        // -1 is 0xFFFFFFFF, opaque white.
        RenderList.draw(texture, x, y, 1, pressed ? 0xffffa500 : -1, 1, LAYER);
    }
}
