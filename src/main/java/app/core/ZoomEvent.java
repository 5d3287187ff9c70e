package app.core;

/**
 * Fast-forward turned on (zoomed) or off.
 */
public class ZoomEvent extends GameEvent {
    public boolean zoomed;

    public static ZoomEvent obtain(boolean zoomed) {
        ZoomEvent event = (ZoomEvent) obtain(ZoomEvent.class);
        // zoomed is set on every obtain, whatever the returned event held before.
        event.zoomed = zoomed;
        return event;
    }
}
