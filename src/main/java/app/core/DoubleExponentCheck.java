package app.core;

/**
 * Utility for checking the exponent of a {@code double} value.
 */
public abstract class DoubleExponentCheck {
    /**
     * Returns true if the value's unbiased exponent is at most 1023,
     * i.e. the value is finite (not NaN or infinite).
     */
    public static boolean isFiniteExponent(double value) {
        // Math.getExponent returns 1024 for NaN and infinities, so only finite values, including
        // zero and subnormals, pass.
        return Math.getExponent(value) <= 1023;
    }
}
