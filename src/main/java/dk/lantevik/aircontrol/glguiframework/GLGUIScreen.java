/*
 * Serves as the abstract root widget for a screen. A touch event is turned into a down, up or move
 * call on the widget tree, with this screen as its root. modal is fixed at construction, hidden is
 * a plain flag, and close removes all child widgets. Subclasses must provide refresh.
 */
package dk.lantevik.aircontrol.glguiframework;

import android.view.MotionEvent;

public abstract class GLGUIScreen extends GLGUIWidget {

    public enum AdPlacement {
        Top,
        Bottom,
        None
    }

    /**
     * None by default; DialogScreen.layout passes it to centerOnScreen, so a Top or Bottom value
     * takes the ad's height out of the space used for centring.
     */
    public AdPlacement adPlacement = AdPlacement.None;
    public final boolean modal;
    public boolean hidden;

    public abstract void refresh();

    public boolean onOpen() {
        return true;
    }

    public GLGUIScreen(final boolean modal) {
        this.modal = modal;
    }

    public void onTouch(int action, float x, float y) {
        // Dispatches with the screen itself as the root, so the whole widget tree receives the
        // event.
        dispatchTouch(action, x, y, this);
    }

    /**
     * Any action other than ACTION_DOWN and ACTION_UP, ACTION_CANCEL included, is handled as a
     * move, and fractional coordinates are truncated to int.
     */
    public final void dispatchTouch(int action, float x, float y, GLGUIWidget rootWidget) {
        if (action == MotionEvent.ACTION_DOWN) {
            rootWidget.onTouchDown((int) x, (int) y);
        }
        else if (action == MotionEvent.ACTION_UP) {
            rootWidget.onTouchUp((int) x, (int) y);
        }
        else {
            rootWidget.onTouchMove((int) x, (int) y);
        }
    }

    /**
     * Called when another screen takes this one's place: its widgets are released.
     */
    public void close() {
        clear();
    }

    public boolean isModal() {
        return modal;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
