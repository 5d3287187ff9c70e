/*
 * Sink for typed values keyed by field number, with one method per Protocol Buffers field kind:
 * varint, zigzag, fixed-width, float, bool, string, bytes, enum, message and group. Each method
 * takes the field number first. Each list method for a numeric, bool or enum kind takes a packed
 * flag, while string and bytes lists do not. This matches Protocol Buffers, where only scalar
 * numeric repeated fields may be packed.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzbq;

import java.util.List;

public interface ProtoWriter {
    void writeFloat(int fieldNumber, float value);
    /**
     * The list is raw, so its element type is not checked at compile time and rests on the caller.
     */
    void writeFloatList(int fieldNumber, List values, boolean packed);
    void writeMessage(int fieldNumber, Object value);
    void writeInt32(int fieldNumber, int value);
    void writeInt64List(int fieldNumber, List values, boolean packed);
    void writeUInt64List(int fieldNumber, List values, boolean packed);
    void writeEnum(int fieldNumber, int value);
    void writeStringList(int fieldNumber, List values);
    void writeUInt64(int fieldNumber, long value);
    /**
     * Byte values arrive as zzbq, not as a plain array.
     */
    void writeBytes(int fieldNumber, zzbq value);
    /**
     * Writes a whole group through the given schema, unlike writeStartGroup and writeEndGroup,
     * which mark only the boundaries.
     */
    void writeGroup(int fieldNumber, Object value, ProtoSchema schema);
    /**
     * Unlike writeMessage, the caller supplies the ProtoSchema used for the nested value.
     */
    void writeMessageWithSchema(int fieldNumber, Object value, ProtoSchema schema);
    void writeDoubleList(int fieldNumber, List values, boolean packed);
    void writeUInt32(int fieldNumber, int value);
    void writeInt32List(int fieldNumber, List values, boolean packed);
    void writeFixed64List(int fieldNumber, List values, boolean packed);
    void writeInt64(int fieldNumber, long value);
    void writeFixed32List(int fieldNumber, List values, boolean packed);
    void writeBoolList(int fieldNumber, List values, boolean packed);
    void writeBool(int fieldNumber, boolean value);
    void writeBytesList(int fieldNumber, List values);
    void writeString(int fieldNumber, String value);
    void writeFixed32(int fieldNumber, int value);
    void writeEnumList(int fieldNumber, List values, boolean packed);
    void writeSFixed32(int fieldNumber, int value);
    /**
     * Must be paired with writeEndGroup using the same field number, with the group's fields
     * written between the two calls.
     */
    void writeStartGroup(int fieldNumber);
    void writeFixed64(int fieldNumber, long value);
    void writeSInt32List(int fieldNumber, List values, boolean packed);
    void writeSInt64List(int fieldNumber, List values, boolean packed);
    void writeSFixed32List(int fieldNumber, List values, boolean packed);
    void writeSFixed64(int fieldNumber, long value);
    void writeSInt32(int fieldNumber, int value);
    void writeSFixed64List(int fieldNumber, List values, boolean packed);
    void writeDouble(int fieldNumber, double value);
    void writeSInt64(int fieldNumber, long value);
    void writeUInt32List(int fieldNumber, List values, boolean packed);
    void writeEndGroup(int fieldNumber);
}
