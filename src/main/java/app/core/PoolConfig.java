package app.core;

/**
 * Pool debug switches; off in a release build.
 */
public final class PoolConfig {
    /**
     * These are compile-time false constants, so code guarded by them is dropped from the build.
     */
    public static final boolean allocationTrace = false;
    public static final boolean poolCallbacks = false;
    public static final boolean checkCounts = false;
}
