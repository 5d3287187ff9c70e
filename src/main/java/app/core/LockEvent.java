package app.core;

/**
 * A drawn path has locked onto a runway or helipad.
 */
public class LockEvent extends GameEvent {
    public Target target;

    public static LockEvent obtain(Target target) {
        // The event comes from the pool, so target is set every time to overwrite an earlier use.
        LockEvent event = (LockEvent) obtain(LockEvent.class);
        event.target = target;
        return event;
    }
}
