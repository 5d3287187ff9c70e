package app.core;

/**
 * A drawn path has locked onto a runway or helipad.
 */
public class DestroyEvent extends GameEvent {
    public Target target;

    public static DestroyEvent obtain(Target target) {
        DestroyEvent event = (DestroyEvent) obtain(DestroyEvent.class);
        event.target = target;
        return event;
    }
}
