/*
 * Decodes UTF-8 sequences of one to four bytes into a char array. Bytes arrive as signed Java
 * values, so -62 is 0xC2, and continuation bytes 0x80–0xBF are the range -128 to -65.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzjs;

public abstract class Utf8Codec {

    public static void decodeTwoBytes(byte lead, byte second, char[] out, int index) throws zzjs {
        // A lead below -62 (0xC0 or 0xC1) would be an overlong two-byte form.
        if (lead < -62 || isNotTrailingByte(second)) {
            throw zzjs.d();
        } else {
            out[index] = (char) (((lead & 31) << 6) | (second & 63));
        }
    }

    public static void decodeThreeBytes(byte lead, byte second, byte third, char[] out, int index) throws zzjs {
        // Rejects overlong encodings and UTF-16 surrogate code points
        if (isNotTrailingByte(second) || ((lead == -32 && second < -96) || ((lead == -19 && second >= -96) || isNotTrailingByte(third)))) {
            throw zzjs.d();
        } else {
            out[index] = (char) (((second & 63) << 6) | ((lead & 15) << 12) | (third & 63));
        }
    }

    public static void decodeFourBytes(byte lead, byte second, byte third, byte fourth, char[] out, int index) throws zzjs {
        // Rejects four-byte leads and second bytes outside the valid range. With lead 0xF0 (-16):
        // -16<<28 is 0. Second 0x90 (-112) gives 0+0, which shifts to 0 and is accepted. Second
        // 0x8F (-113) gives -1, which shifts to -1 and is rejected.
        if (isNotTrailingByte(second) || (((lead << 28) + (second + 112)) >> 30) != 0 || isNotTrailingByte(third) || isNotTrailingByte(fourth)) {
            throw zzjs.d();
        }
        // For U+1F600: 0x1F600>>>10 is 125, and plus 55232 gives 0xD83D. The low 10 bits are 512,
        // and plus 56320 gives 0xDE00. The sequence fills two array slots.
        int codePoint = ((lead & 7) << 18) | ((second & 63) << 12) | ((third & 63) << 6) | (fourth & 63);
        // Writes the code point as a high and a low surrogate
        out[index] = (char) ((codePoint >>> 10) + 55232);
        out[index + 1] = (char) ((codePoint & 1023) + 56320);
    }

    public static boolean isNotTrailingByte(byte value) {
        return value > -65;
    }

    public static void decodeOneByte(byte value, char[] out, int index) {
        out[index] = (char) value;
    }
}
