package app.core;

/**
 * Small numeric helpers for the path code.
 */
public class MathUtils {
    public static int clamp(int value, int min, int max) {
        // When min is above max, returns min.
        return Math.max(min, Math.min(max, value));
    }

    /** Smallest multiple of step that is not below value. */
    public static int ceilToMultiple(float value, int step) {
        // Example: 7.2 with step 5 gives ceil(1.44) times 5, which is 10. For -7.2 it gives -5.
        return (int) Math.ceil(value / step) * step;
    }

    public static boolean isBetween(float value, float min, float max) {
        return min <= value && value <= max;
    }
}
