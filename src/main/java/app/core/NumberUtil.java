package app.core;

/**
 * Float comparisons with a tolerance.
 */
public class NumberUtil {
    public static boolean isNear(float a, float b, float tolerance) {
        // The bounds are inclusive. A NaN operand is never near.
        return Math.abs(a - b) <= tolerance;
    }
}
