package app.core;

/**
 * A named value of an analytics event (Tracker.logEvent): text goes out as the hit's label, a
 * number as its value.
 */
public final class EventParam {
    public final String name;
    public final String label;
    public final long value;

    private EventParam(String name, String label, long value) {
        this.name = name;
        this.label = label;
        this.value = value;
    }

    /**
     * Text params always carry the value 0.
     */
    public static EventParam ofString(String name, String text) {
        return new EventParam(name, text, 0);
    }

    /**
     * Number params always carry a null label.
     */
    public static EventParam ofInt(String name, int number) {
        return new EventParam(name, null, number);
    }
}
