package app.core;

/**
 * Consumer of a single value.
 */
public interface ValueCallback {
    /**
     * Receives one value of any type.
     */
    void accept(Object v);
}
