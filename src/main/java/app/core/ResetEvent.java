package app.core;

/**
 * The score has changed: the status bar and the target cues refresh.
 */
public class ResetEvent extends GameEvent {
    public static ResetEvent obtain() {
        // Taken from the event pool by class instead of constructed.
        return (ResetEvent) obtain(ResetEvent.class);
    }
}
