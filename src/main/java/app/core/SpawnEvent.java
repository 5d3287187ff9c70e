package app.core;

/**
 * An aircraft has rolled out at the end of its landing path.
 */
public class SpawnEvent extends GameEvent {
    public WaveEntry entry;
    public Target target;

    /**
     * Events come from a pool by class, so both fields are overwritten on every reuse.
     */
    public static SpawnEvent obtain(WaveEntry entry, Target target) {
        SpawnEvent event = (SpawnEvent) obtain(SpawnEvent.class);
        event.entry = entry;
        event.target = target;
        return event;
    }
}
