package app.core;

/**
 * Helpers for spreading {@link Object#hashCode} values.
 */
public abstract class HashCodes {
  /** Scrambles the bits of the given hash code. */
  public static int mix(int initial) {
    int multiply = 0xcc9e2d51;
    // Multiply, rotate left by 15, multiply; the product is taken in long and truncated to int,
    // which wraps like int multiplication.
    return (int) (Integer.rotateLeft((int) (initial * (long) multiply), 15) * 461845907L);
  }

  /** Scrambles the hash code of the given value; null counts as 0. */
  public static int hash(Object value) {
    return mix(value == null ? 0 : value.hashCode());
  }
}
