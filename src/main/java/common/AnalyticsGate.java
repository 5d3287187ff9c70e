package common;

/**
 * Whether analytics events may be sent.
 */
public final class AnalyticsGate {
    /**
     * volatile, so a change made on one thread is seen by every other thread.
     */
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
