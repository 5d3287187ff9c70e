/*
 * Describes a reader that walks protobuf wire-format input one field at a time. The caller checks
 * the current field through getFieldNumber or getTag and stops when isAtEnd reports the end. For
 * each scalar wire type there is a single-value read that returns the decoded value and a list
 * variant that appends into a list the caller supplies. Messages and groups are read into a given
 * object or list, guided by a ProtoParseContext schema and a zzix registry. Many of the methods
 * declare zzjs.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzia;
import com.google.android.gms.internal.measurement.zzix;
import com.google.android.gms.internal.measurement.zzjs;

import java.util.List;
import java.util.Map;

public interface ProtoReader {
    int getFieldNumber() throws zzjs;

    int getTag();

    boolean isAtEnd();

    boolean readBool() throws zzjs;

    void readBoolList(List list) throws zzjs;

    zzia readBytes() throws zzjs;

    void readBytesList(List list) throws zzjs;

    double readDouble() throws zzjs;

    void readDoubleList(List list) throws zzjs;

    int readEnum();

    void readEnumList(List list) throws zzjs;

    int readFixed32();

    void readFixed32List(List list) throws zzjs;

    long readFixed64() throws zzjs;

    void readFixed64List(List list) throws zzjs;

    float readFloat() throws zzjs;

    void readFloatList(List list) throws zzjs;

    int readInt32() throws zzjs;

    void readInt32List(List list) throws zzjs;

    long readInt64();

    void readInt64List(List list) throws zzjs;

    /**
     * Adds entries to the given map, with key and value handling described by the metadata.
     */
    void readMap(Map map, MapEntryMetadata metadata, zzix extensionRegistry);

    void readMessage(Object obj, ProtoParseContext schema, zzix extensionRegistry) throws zzjs;

    void readGroup(Object obj, ProtoParseContext schema, zzix extensionRegistry) throws zzjs;

    void readMessageList(List list, ProtoParseContext schema, zzix extensionRegistry) throws zzjs;

    void readGroupList(List list, ProtoParseContext schema, zzix extensionRegistry) throws zzjs;

    int readSFixed32();

    void readSFixed32List(List list) throws zzjs;

    long readSFixed64();

    void readSFixed64List(List list) throws zzjs;

    int readSInt32();

    void readSInt32List(List list) throws zzjs;

    long readSInt64();

    void readSInt64List(List list) throws zzjs;

    String readString() throws zzjs;

    /**
     * Unlike readString, this variant is named for inputs that must be valid UTF-8.
     */
    String readStringRequireUtf8() throws zzjs;

    void readStringList(List list) throws zzjs;

    void readStringRequireUtf8List(List list) throws zzjs;

    int readUInt32() throws zzjs;

    void readUInt32List(List list) throws zzjs;

    long readUInt64() throws zzjs;

    void readUInt64List(List list) throws zzjs;
}
