/*
 * Immutable holder of a kind code, a flag and two byte arrays; the arrays are kept by reference,
 * as passed.
 */
package app.core;

public final class PayloadRecord {
    public final int kind;
    public final boolean flagged;
    public final byte[] data;
    public final byte[] extra;

    public PayloadRecord(int kind, boolean flagged, byte[] data, byte[] extra) {
        this.kind = kind;
        this.flagged = flagged;
        this.data = data;
        this.extra = extra;
    }

}
