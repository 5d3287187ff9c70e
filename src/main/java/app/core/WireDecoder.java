/*
 * Decodes protobuf wire-format bytes: varints, little-endian fixed 32- and 64-bit values,
 * length-prefixed bytes, nested messages and groups, repeated and packed fields, and skipped
 * unknown fields. Every method takes a read position and returns the position just past what it
 * consumed. Decoded values go into the shared DecodeRegisters fields intValue, longValue and
 * objectValue, and every read overwrites them. Callers must therefore take a value out of the
 * register before the next call.
 */
package app.core;

import com.google.android.gms.internal.auth.zzef;
import com.google.android.gms.internal.auth.zzez;
import com.google.android.gms.internal.auth.zzfb;
import com.google.android.gms.internal.auth.zzha;

public abstract class WireDecoder {

    /**
     * A prefix of 03 followed by three bytes at position 0 yields a 3-byte slice and returns 4.
     * The length is checked against the end of the whole array, not a limit. An empty field reuses
     * zzef.a instead of slicing.
     */
    public static int readBytes(byte[] data, int pos, DecodeRegisters helper) throws zzfb {
        pos = readVarint32(data, pos, helper);
        int len = helper.intValue;
        if (len < 0) {
            throw zzfb.c();
        }

        int dataAvail = data.length - pos;
        if (len > dataAvail) {
            throw zzfb.f();
        }

        if (len == 0) {
            helper.objectValue = zzef.a;
            return pos;
        }
        helper.objectValue = zzef.p(data, pos, len);
        return pos + len;
    }

    /**
     * Masking each byte with 0xff stops sign extension, so bytes 01 00 00 00 read as 1.
     */
    public static int readFixed32(byte[] data, int pos) {
        return (data[pos] & 0xff) | ((data[pos + 1] & 0xff) << 8) | ((data[pos + 2] & 0xff) << 16) | ((data[pos + 3] & 0xff) << 24);
    }

    /**
     * A non-negative byte has its high continuation bit clear, so it alone holds the value, 0 to
     * 127.
     */
    public static int readVarint32(byte[] data, int pos, DecodeRegisters helper) {
        byte x = data[pos++];
        if (x >= 0) {
            helper.intValue = x;
            return pos;
        }
        return readVarint32Slow(x, data, pos, helper);
    }

    /**
     * The message is filled and made immutable before it is published in objectValue.
     */
    public static int decodeGroup(MessageSchema schema, byte[] bytes, int pos, int limit, int tag, DecodeRegisters helper) {
        Object messageVal = schema.newInstance();
        pos = decodeGroupValue(messageVal, schema, bytes, pos, limit, tag, helper);
        schema.makeImmutable(messageVal);
        helper.objectValue = messageVal;
        return pos;
    }

    public static int decodeMessage(MessageSchema schema, byte[] bytes, int pos, int limit, DecodeRegisters helper) throws zzfb {
        Object messageVal = schema.newInstance();
        pos = decodeMessageValue(messageVal, schema, bytes, pos, limit, helper);
        schema.makeImmutable(messageVal);
        helper.objectValue = messageVal;
        return pos;
    }

    /**
     * After each element, the next tag is peeked. When it differs, the returned position sits
     * before that tag, so the caller reads it again; the peeked nextPos is simply dropped.
     */
    public static int decodeRepeatedMessage(MessageSchema schema, int tag, byte[] bytes, int pos, int limit, zzez counter, DecodeRegisters helper) throws zzfb {
        pos = decodeMessage(schema, bytes, pos, limit, helper);
        counter.add(helper.objectValue);
        while (pos < limit) {
            int nextPos = readVarint32(bytes, pos, helper);
            if (tag != helper.intValue) {
                break;
            }
            pos = decodeMessage(schema, bytes, nextPos, limit, helper);
            counter.add(helper.objectValue);
        }
        return pos;
    }

    /**
     * A varint that crosses finishAt leaves pos past it, which the check after the loop rejects.
     */
    public static int decodePackedVarints(byte[] bytes, int pos, zzez counter, DecodeRegisters helper) throws zzfb {
        IntList list = (IntList) counter;
        pos = readVarint32(bytes, pos, helper);
        int finishAt = pos + helper.intValue;
        while (pos < finishAt) {
            pos = readVarint32(bytes, pos, helper);
            list.addInt(helper.intValue);
        }
        if (pos != finishAt) {
            throw zzfb.f();
        }
        return pos;
    }

    /**
     * The low three bits are the wire type and the rest the field number. Tag 0x1A, for example,
     * is field 3 with wire type 2.
     */
    public static int skipField(int tag, byte[] bytes, int pos, int limit, zzha unknownFields, DecodeRegisters helper) throws zzfb {
        int fieldNumber = tag >>> 3;
        if (fieldNumber == 0) {
            throw zzfb.a();
        }
        switch (tag & 7) {
            case 0:
                pos = readVarint64(bytes, pos, helper);
                unknownFields.h(tag, helper.longValue);
                return pos;
            case 1:
                unknownFields.h(tag, readFixed64(bytes, pos));
                return pos + 8;
            case 2:
                pos = readVarint32(bytes, pos, helper);
                int len = helper.intValue;
                if (len < 0) {
                    throw zzfb.c();
                }

                int dataAvail = bytes.length - pos;
                if (len > dataAvail) {
                    throw zzfb.f();
                }

                if (len == 0) {
                    unknownFields.h(tag, zzef.a);
                } else {
                    unknownFields.h(tag, zzef.p(bytes, pos, len));
                }
                return pos + len;
            case 3: {
                // The matching end tag keeps the field number with wire type 4, so start tag 0x0B
                // becomes 0x0C.
                int endTag = (tag & ~7) | 4;
                int subTag = 0;
                zzha subUnknown = zzha.d();
                while (pos < limit) {
                    pos = readVarint32(bytes, pos, helper);
                    subTag = helper.intValue;
                    if (subTag == endTag) {
                        break;
                    }
                    pos = skipField(subTag, bytes, pos, limit, subUnknown, helper);
                }
                // Reaching the limit without the end tag, or reading past it, throws.
                if (pos > limit || subTag != endTag) {
                    throw zzfb.d();
                }
                unknownFields.h(tag, subUnknown);
                return pos;
            }
            case 5:
                unknownFields.h(tag, readFixed32(bytes, pos));
                return pos + 4;
            // Wire types 4, 6 and 7 are not accepted as a field start.
            default:
                throw zzfb.a();
        }
    }

    /**
     * x is the first byte, already read and negative. Seven bits are taken from each byte, so
     * bytes AC 02 give 44 | 2 << 7 = 300. Bits shifted past 32 in the fifth byte are lost. Any
     * further continuation bytes are skipped, which lets a ten-byte encoding of a negative int32
     * read correctly.
     */
    public static int readVarint32Slow(int x, byte[] bytes, int pos, DecodeRegisters helper) {
        int i;
        byte b = bytes[pos++];
        int tmp = x & 127;
        if (b >= 0) {
            helper.intValue = tmp | (b << 7);
            return pos;
        }
        int i2 = tmp | ((b & 127) << 7);
        int pos2 = pos + 1;
        byte b2 = bytes[pos];
        if (b2 >= 0) {
            helper.intValue = i2 | (b2 << 14);
            return pos2;
        }
        int i3 = i2 | ((b2 & 127) << 14);
        int pos3 = pos2 + 1;
        byte b3 = bytes[pos2];
        if (b3 >= 0) {
            helper.intValue = i3 | (b3 << 21);
            return pos3;
        }
        int i4 = i3 | ((b3 & 127) << 21);
        int pos4 = pos3 + 1;
        byte b4 = bytes[pos3];
        if (b4 >= 0) {
            helper.intValue = i4 | (b4 << 28);
            return pos4;
        }
        int x2 = i4 | ((b4 & 127) << 28);
        while (true) {
            i = pos4 + 1;
            if (bytes[pos4] < 0) {
                pos4 = i;
            } else {
                helper.intValue = x2;
                return i;
            }
        }
    }

    /**
     * This handles the non-packed form, where each element carries its own tag, and stops at the
     * first different tag as decodeRepeatedMessage does.
     */
    public static int decodeRepeatedVarint(int tag, byte[] bytes, int pos, int limit, zzez helper, DecodeRegisters newNum) {
        IntList num = (IntList) helper;
        pos = readVarint32(bytes, pos, newNum);
        num.addInt(newNum.intValue);
        while (pos < limit) {
            int nextPos = readVarint32(bytes, pos, newNum);
            if (tag != newNum.intValue) {
                break;
            }
            pos = readVarint32(bytes, nextPos, newNum);
            num.addInt(newNum.intValue);
        }
        return pos;
    }

    /**
     * Bytes 96 01 give 22 | 1 << 7 = 150. The loop adds seven bits per byte until a byte with its
     * high bit clear, with no cap on the count.
     */
    public static int readVarint64(byte[] bytes, int pos, DecodeRegisters helper) {
        long x = bytes[pos];
        int pos2 = pos + 1;
        if (x >= 0) {
            helper.longValue = x;
            return pos2;
        }
        int pos3 = pos + 2;
        byte value = bytes[pos2];
        long result = x & 127 | (long) (value & 127) << 7;
        int shift = 7;
        while (value < 0) {
            value = bytes[pos3];
            shift += 7;
            result |= (long) (value & 127) << shift;
            pos3++;
        }
        helper.longValue = result;
        return pos3;
    }

    /**
     * Parsing is handed entirely to the schema along with the start tag, and the position the
     * schema returns is passed back.
     */
    public static int decodeGroupValue(Object messageVal, MessageSchema schema, byte[] bytes, int pos, int limit, int tag, DecodeRegisters helper) {
        pos = ((com.google.android.gms.internal.auth.c) schema).o(messageVal, bytes, pos, limit, tag, helper);
        helper.objectValue = messageVal;
        return pos;
    }

    /**
     * The first length byte is read inline, and only a multi-byte length goes through
     * readVarint32Slow. Unlike readBytes, the length is checked against limit. A length byte 05 at
     * position 10 parses bytes 11 to 15 and returns 16.
     */
    public static int decodeMessageValue(Object messageVal, MessageSchema schema, byte[] bytes, int pos, int limit, DecodeRegisters helper) throws zzfb {
        int messageLen = pos + 1;
        int messageLen2 = bytes[pos];
        if (messageLen2 < 0) {
            messageLen = readVarint32Slow(messageLen2, bytes, messageLen, helper);
            messageLen2 = helper.intValue;
        }

        int dataAvail = limit - messageLen;
        if (messageLen2 < 0 || messageLen2 > dataAvail) {
            throw zzfb.f();
        }

        int parsePos = messageLen + messageLen2;
        schema.mergeFrom(messageVal, bytes, messageLen, parsePos, helper);
        helper.objectValue = messageVal;
        return parsePos;
    }

    /**
     * Little-endian, with byte index as least significant. Widening each byte to long before
     * masking keeps the high shifts from wrapping.
     */
    public static long readFixed64(byte[] data, int index) {
        return (((long) data[index] & 255L)) | (((long) data[index + 1] & 255L) << 8) | (((long) data[index + 2] & 255L) << 16) | (((long) data[index + 3] & 255L) << 24) | (((long) data[index + 4] & 255L) << 32) | (((long) data[index + 5] & 255L) << 40) | (((long) data[index + 6] & 255L) << 48) | (((long) data[index + 7] & 255L) << 56);
    }
}
