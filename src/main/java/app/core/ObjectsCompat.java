/*
 * Wraps j$.util.Objects equality, hashing and null checks, and adds a toString with a fallback
 * value.
 */
package app.core;

import j$.util.Objects;

/** Helper for objects */
public class ObjectsCompat {
    private ObjectsCompat() {}

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Returns def only for null; otherwise returns val.toString() unchanged.
     */
    public static String toStringOrDefault(Object val, String def) {
        return val != null ? val.toString() : def;
    }

    /**
     * values is passed on as the varargs array, so the hash covers its elements rather than the
     * array object.
     */
    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static <T> T requireNonNullMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static <T> T requireNonNullClass(T obj) {
        return Objects.requireNonNull(obj);
    }
}
