package app.core;

import java.nio.ByteBuffer;

/**
 * FlatBuffers-style table view backed by java.nio.ByteBuffer.
 *
 * Extends TableBase providing read-only field access.
 * All field accessors return defaults when the field is absent (vtable offset = 0).
 */
public final class FlatBufferTable extends TableBase {

    /** Re-initialise this table to point into the supplied buffer. */
    public FlatBufferTable initWith(int pos, ByteBuffer bb) {
        this.init(pos, bb);
        return this;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    /**
     * Reads the i-th int of the vector in field slot 16 with no bounds check; returns 0 when the
     * field is absent.
     */
    public int getVectorItem(int i) {
        int o = fieldOffset(16);
        return o != 0 ? this.buffer.getInt(vectorStart(o) + i * 4) : 0;
    }

    public int getNestedOffset() {
        int o = fieldOffset(16);
        // Gives the length of the slot 16 vector, or 0 when absent.
        return o != 0 ? vectorLength(o) : 0;
    }

    public boolean getFlag() {
        int o = fieldOffset(6);
        // Reads one byte; any nonzero value is true, and absent is false.
        return o != 0 && this.buffer.get(o + this.position) != 0;
    }

    public short getSmallValue() {
        int o = fieldOffset(14);
        return o != 0 ? this.buffer.getShort(o + this.position) : 0;
    }

    public int getIntValue() {
        int o = fieldOffset(4);
        return o != 0 ? this.buffer.getInt(o + this.position) : 0;
    }

    public short getShortValue8() {
        int o = fieldOffset(8);
        return o != 0 ? this.buffer.getShort(o + this.position) : 0;
    }

    public short getShortValue12() {
        int o = fieldOffset(12);
        return o != 0 ? this.buffer.getShort(o + this.position) : 0;
    }
}
