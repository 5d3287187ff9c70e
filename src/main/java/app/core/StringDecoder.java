package app.core;

/**
 * Hidden strings are not decoded in this build: the input is handed back unchanged, so signing
 * and checking stay consistent with each other.
 */
public final class StringDecoder {
    public static String decode(String s) {
        // Returns the same reference, so null comes back as null.
        return s;
    }
}
