/*
 * A writer of protocol buffer fields, with one method per field type and for lists, maps, messages
 * and groups, each taking the field number first. Repeated scalar lists carry a packed flag,
 * message and group writers take a ProtoParseContext alongside the value, and every write may
 * throw zzit.zzb.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzia;
import com.google.android.gms.internal.measurement.zzit;

import java.util.List;
import java.util.Map;

public interface ProtoWriter2 {
    /**
     * String and bytes lists take no packed flag, since length-delimited values cannot be packed
     * in the protobuf format.
     */
    void writeStringList(int fieldNumber, List list) throws zzit.zzb;

    void writeInt32(int fieldNumber, int value) throws zzit.zzb;

    /**
     * packed selects the packed encoding, all elements in one length-delimited record, instead of
     * one tagged record per element.
     */
    void writeInt32List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeUInt32(int fieldNumber, int value) throws zzit.zzb;

    void writeBytesList(int fieldNumber, List list) throws zzit.zzb;

    void writeMessage(int fieldNumber, Object value, ProtoParseContext context) throws zzit.zzb;

    /**
     * The S-prefixed methods are the protobuf signed types that use zigzag encoding, and the Fixed
     * ones the fixed-width four- and eight-byte types.
     */
    void writeSInt32(int fieldNumber, int value) throws zzit.zzb;

    void writeFixed32(int fieldNumber, int value) throws zzit.zzb;

    /**
     * Protobuf encodes a map as repeated key-value entry messages under one field number.
     */
    void writeMap(int fieldNumber, MapEntryMetadata metadata, Map map) throws zzit.zzb;

    void writeMessageList(int fieldNumber, List list, ProtoParseContext context) throws zzit.zzb;

    void writeBytes(int fieldNumber, zzia value) throws zzit.zzb;

    void writeInt64(int fieldNumber, long value) throws zzit.zzb;

    void writeUInt64(int fieldNumber, long value) throws zzit.zzb;

    void writeGroupList(int fieldNumber, List list, ProtoParseContext context) throws zzit.zzb;

    void writeGroup(int fieldNumber, Object value, ProtoParseContext context) throws zzit.zzb;

    void writeUInt32List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    /**
     * Start and end group calls come in pairs with the same field number, enclosing the group's
     * fields.
     */
    void writeStartGroup(int fieldNumber) throws zzit.zzb;

    int fieldOrder();

    void writeSInt32List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeFixed32List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeEndGroup(int fieldNumber) throws zzit.zzb;

    void writeSInt64(int fieldNumber, long value) throws zzit.zzb;

    void writeSFixed32List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeEnumList(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeInt64List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeFixed64(int fieldNumber, long value) throws zzit.zzb;

    void writeUInt64List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeSInt64List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeSFixed32(int fieldNumber, int value) throws zzit.zzb;

    void writeSFixed64(int fieldNumber, long value) throws zzit.zzb;

    /**
     * Writes one item of a protobuf message set, keyed by fieldNumber.
     */
    void writeMessageSetItem(int fieldNumber, Object value) throws zzit.zzb;

    void writeFixed64List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeSFixed64List(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeDouble(int fieldNumber, double value) throws zzit.zzb;

    void writeFloat(int fieldNumber, float value) throws zzit.zzb;

    void writeFloatList(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeEnum(int fieldNumber, int value) throws zzit.zzb;

    void writeDoubleList(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeBoolList(int fieldNumber, List list, boolean packed) throws zzit.zzb;

    void writeString(int fieldNumber, String value) throws zzit.zzb;

    void writeBool(int fieldNumber, boolean value) throws zzit.zzb;
}
