package app.core;

/**
 * Trace marker read around traced sections (tracing is off in a release build).
 */
public final class Tracer {
    /**
     * A shared static int with no synchronisation.
     */
    public static int marker;
}
