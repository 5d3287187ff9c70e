package app.core;

/**
 * An int count of the round (score, lives).
 */
public class Counter {
    public int value;

    public Counter() {
        this(0);
    }

    public Counter(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    public void increment() {
        // No bound: past Integer.MAX_VALUE the count wraps to negative.
        value++;
    }

    /** Back to zero. */
    public void reset() {
        value = 0;
    }
}
