package app.core;

/**
 * An aircraft touches down
 */
public class EntityEvent extends GameEvent {
    public WaveEntry entry;

    public static EntityEvent obtain(WaveEntry entry) {
        EntityEvent event = (EntityEvent) obtain(EntityEvent.class);
        event.entry = entry;
        return event;
    }
}
