package app.core;

import java.util.ArrayList;

/**
 * The round's on-screen buttons (pause, fast-forward): they take touches before the aircraft do,
 * until the round is over.
 */
public class UpdateQueue {
    public final ArrayList<GLButton> buttons = new ArrayList<GLButton>();
    public boolean running = true;

    public void add(GLButton button) {
        buttons.add(button);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** True when a button took the touch. */
    public boolean onTouch(int action, float x, float y) {
        // Once the round is over, no button takes touches, so every touch falls through to the
        // caller.
        if (!running) {
            return false;
        }
        // Buttons are tried in the order they were added, and the first that takes the touch ends
        // the search. Where buttons overlap, the earlier one wins.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).onTouch(action, x, y)) {
                return true;
            }
        }
        return false;
    }

    public void draw() {
        // Drawing does not check running, so the buttons stay visible after the round ends.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).draw();
        }
    }
}
