/*
 * Keeps an int as value plus a random per-instance salt, so the field never holds the plain
 * number; getValue subtracts the salt. Instances never change: add returns a new one with a fresh
 * salt. Equality, order and hash use the decoded value, so differently salted equal counts are
 * equal.
 */
package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Wrapper for an int counter, salted like SaltedFloat.
 */
public final class CounterValue implements Comparable<CounterValue> {
    public static final CounterValue ZERO = new CounterValue(0);
    public static final CounterValue DEFAULT = ZERO;
    /** One more: the step added to a counter per event, such as one play. */
    public static final CounterValue ONE = new CounterValue(1);

    public final int encodedValue;
    public final int salt = new XorShiftRandom().nextInt();

    public CounterValue(int value) {
        // Overflow wraps and getValue's subtraction wraps back, so every int decodes exactly.
        encodedValue = value + salt;
    }

    public static CounterValue of(int value) {
        return new CounterValue(value);
    }

    public int getValue() {
        return encodedValue - salt;
    }

    public int getAsInt() {
        return getValue();
    }

    public CounterValue add(int delta) {
        return new CounterValue(getValue() + delta);
    }

    @Override
    public int compareTo(CounterValue o) {
        return Integer.compare(getValue(), o.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CounterValue && ((CounterValue) obj).getValue() == getValue();
    }

    @Override
    public int hashCode() {
        return getValue();
    }

    @Override
    public String toString() {
        return "" + getValue();
    }
}
