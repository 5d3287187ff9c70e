/*
 * Abstract byte codec whose encode runs over a byte range starting from a given state.
 */
package app.core;

public abstract class ByteCodec {
   public final boolean matchesAt(byte[] bytes, int offset, int limit) {
      // A match means encode, started from state 0, returns 0.
      return this.encode(0, bytes, offset, limit) == 0;
   }

   public abstract int encode(int state, byte[] bytes, int offset, int limit);

   public abstract int encodeChars(CharSequence chars, byte[] bytes, int offset, int length);
}
