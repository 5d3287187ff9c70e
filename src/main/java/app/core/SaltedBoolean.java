/*
 * Keeps a boolean as 0 or 1 plus a random salt drawn for each instance, and decodes it by
 * subtraction. Ordering, equality, hash and text all use the decoded value.
 */
package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Wrapper for a boolean value, salted like SaltedFloat.
 */
public final class SaltedBoolean implements Comparable<SaltedBoolean> {
    public static final SaltedBoolean DEFAULT = new SaltedBoolean(false);

    public final int encodedValue;
    public final int salt = new XorShiftRandom().nextInt();

    public SaltedBoolean(boolean value) {
        // Example: with salt 5, true is stored as 6 and booleanValue gives 6 - 5 = 1, so true. Int
        // overflow wraps and the subtraction undoes it.
        encodedValue = (value ? 1 : 0) + salt;
    }

    public boolean booleanValue() {
        return encodedValue - salt != 0;
    }

    @Override
    public int compareTo(SaltedBoolean o) {
        return Boolean.compare(booleanValue(), o.booleanValue());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SaltedBoolean && ((SaltedBoolean) obj).booleanValue() == booleanValue();
    }

    @Override
    public int hashCode() {
        return booleanValue() ? 1 : 0;
    }

    @Override
    public String toString() {
        return "" + booleanValue();
    }
}
