package app.core;

/**
 * Game events (category, action, label, value) for the analytics, sent through the Tracker.
 */
public final class EventLogger {
    /**
     * Passes the four fields straight to the Tracker instance. Nothing is buffered here.
     */
    public static void logEvent(String category, String action, String label, long value) {
        Tracker.instance.send(category, action, label, value);
    }
}
