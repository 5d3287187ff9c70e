package app.core;

/**
 * Small math helpers for texture sizes.
 */
public final class FloatMath {
    public static boolean isPowerOfTwo(int value) {
        // A power of two has a single bit set, so clearing its lowest bit leaves zero. For
        // example, 8 & 7 = 0.
        return value > 0 && (value & (value - 1)) == 0;
    }

    /** The smallest power of two that is at least value (1 for values below 1). */
    public static int nextPowerOfTwo(int value) {
        int result = 1;
        // For example, 100 gives 128, and 128 stays 128.
        while (result < value) {
            result <<= 1;
        }
        return result;
    }

    public static boolean isBetween(float value, float min, float max) {
        return value >= min && value <= max;
    }
}
