package app.core;

/**
 * Trace switches; off in a release build.
 */
public final class TraceFlags {
    /**
     * Both flags are off, so code guarded by them never runs.
     */
    public static final boolean enabled = false;
    public static final boolean TRACING_ON = false;
}
