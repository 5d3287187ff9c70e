/*
 * Keeps a long as its value plus a random salt drawn for each instance, and decodes it by
 * subtraction. Ordering, equality and hashing use the decoded value, so equal values with
 * different salts compare equal.
 */
package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Wrapper for a long value, salted like SaltedFloat.
 */
public final class SaltedLong implements Comparable<SaltedLong> {
    public static final SaltedLong DEFAULT = new SaltedLong(0L);

    public final long encodedValue;
    public final long salt = new XorShiftRandom().nextLong();

    public SaltedLong(long value) {
        // Overflow of this addition wraps, and the subtraction in longValue undoes the wrap, so
        // every long value comes back unchanged.
        encodedValue = value + salt;
    }

    public long longValue() {
        return encodedValue - salt;
    }

    @Override
    public int compareTo(SaltedLong o) {
        return Long.compare(longValue(), o.longValue());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SaltedLong && ((SaltedLong) obj).longValue() == longValue();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(longValue()).hashCode();
    }

    @Override
    public String toString() {
        return "" + longValue();
    }
}
