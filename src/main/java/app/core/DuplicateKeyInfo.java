/*
 * Holds one key and the two values found for it, and builds an exception that names both entries.
 */
package app.core;

public final class DuplicateKeyInfo {
    public final Object key;
    public final Object value;
    public final Object otherValue;

    public DuplicateKeyInfo(Object key, Object value, Object otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public final IllegalArgumentException buildDuplicateKeyException() {
        Object otherValue = this.otherValue;
        Object value = this.value;
        Object key = this.key;
        // The exception is returned, not thrown, so the caller must throw it; for key a with
        // values 1 and 2 the message reads "Multiple entries with same key: a=1 and a=2".
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + value + " and " + key + "=" + otherValue);
    }
}
