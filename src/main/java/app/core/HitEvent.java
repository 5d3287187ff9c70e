package app.core;

/**
 * An aircraft on its locked path reaches its runway or helipad; refused when the target does not
 * take it.
 */
public class HitEvent extends GameEvent {
    public WaveEntry entry;
    public Target target;

    public static HitEvent obtain(WaveEntry entry, Target target) {
        // The event comes from the pool, so both fields are set every time to overwrite an earlier
        // use.
        HitEvent event = (HitEvent) obtain(HitEvent.class);
        event.entry = entry;
        event.target = target;
        return event;
    }
}
