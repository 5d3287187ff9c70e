package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Wrapper for a float value.
 */
public final class SaltedFloat implements Comparable<SaltedFloat> {
    public static final SaltedFloat ZERO = new SaltedFloat(0f);

    public final int encodedBits;
    /**
     * Each instance draws its own random salt, so equal values usually have different stored bits.
     */
    public final int salt = new XorShiftRandom().nextInt();

    public SaltedFloat() {
        this(0f);
    }

    public SaltedFloat(SaltedFloat other) {
        this(other.floatValue());
    }

    // The raw bits are stored offset by a random salt, so the plain value never sits in memory.
    public SaltedFloat(float b) {
        // Integer addition wraps on overflow, and subtracting the same salt in floatValue restores
        // the exact bits.
        encodedBits = Float.floatToIntBits(b) + salt;
    }

    public int compareValues(SaltedFloat other) {
        return Float.compare(floatValue(), other.floatValue());
    }

    /**
     * Returns the stored value.
     *
     * @return the stored value as float
     */
    public float floatValue() {
        return Float.intBitsToFloat(encodedBits - salt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            SaltedFloat other = (SaltedFloat) obj;
            // Compares the decoded bits, so two instances with different salts but the same float
            // are equal, as their hash codes and compareTo agree (0.0 differs from -0.0, NaN
            // equals NaN).
            return Float.floatToIntBits(floatValue()) == Float.floatToIntBits(other.floatValue());
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the decoded bits, not the encoded ones, so equal values hash alike whatever their
        // salt.
        result = prime * result + Float.floatToIntBits(floatValue());
        return result;
    }

    @Override
    public String toString() {
        return "" + floatValue();
    }

    @Override
    public int compareTo(SaltedFloat o) {
        return compareValues(o);
    }

}
