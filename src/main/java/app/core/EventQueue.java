package app.core;

import java.util.ArrayList;

/**
 * Events posted during a step, handled by the scene when the step ends.
 */
public class EventQueue {
    public final ArrayList<GameEvent> events = new ArrayList<GameEvent>();

    public void post(GameEvent event) {
        events.add(event);
    }

    /** Handles the events in posting order, also those posted while handling. */
    public void flush(GameScene scene) {
        // Takes from the front each time, so events posted while handling run after those already
        // queued.
        while (!events.isEmpty()) {
            scene.onEvent(events.remove(0));
        }
    }
}
