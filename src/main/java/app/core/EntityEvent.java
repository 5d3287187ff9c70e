package app.core;

/**
 * An aircraft has crashed into another one (each of the two gets an event).
 */
public class EntityEvent extends GameEvent {
    public WaveEntry entry;

    /**
     * Reuses a pooled event. The entry replaces whatever the previous use left.
     */
    public static EntityEvent obtain(WaveEntry entry) {
        EntityEvent event = (EntityEvent) obtain(EntityEvent.class);
        event.entry = entry;
        return event;
    }
}
