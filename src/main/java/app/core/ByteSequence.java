/*
 * Read-only indexed byte sequence: a length plus per-index byte access.
 */
package app.core;

public interface ByteSequence {
    byte byteAt(int i);

    int size();
}
