package app.core;

/**
 * Profiling counter read around texture loads when profiling is on.
 */
public final class ProfileStats {
    /**
     * This is a plain static field without synchronization, so increments from several threads can
     * be lost.
     */
    public static int counter;
}
