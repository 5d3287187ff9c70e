package app.core;

/**
 * Features compiled into this edition.
 */
public final class BuildFlags {
    // The HD desert carrier map is not part of this edition.
    public static final boolean hdEnabled = false;
}
