package app.core;

/**
 * Build-time switches; this is a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean tracing = false;
}
