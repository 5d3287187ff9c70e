package app.core;

/**
 * Debug switch of the line renderer; off in a release build.
 */
public final class SeedSettings {
    /**
     * This is a compile-time false constant, so code guarded by it is dropped from the build.
     */
    public static final boolean debugEnabled = false;
}
