/*
 * Reads and writes raw memory and object fields. Address-based reads go through libcore.io.Memory.
 * Floating-point fields are stored as their int or long bit patterns via Unsafe. Boolean and byte
 * accesses are delegated to UnsafeSupport helpers chosen by byte order.
 */
package app.core;

import libcore.io.Memory;

import sun.misc.Unsafe;

/** Implementation of {@link UnsafeAccessorBase} for direct memory access. */
public final class UnsafeMemoryAccessor extends UnsafeAccessorBase {
  public UnsafeMemoryAccessor(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final byte peekByte(long address) {
    return Memory.peekByte(address);
  }

  @Override
  public final void copyToArray(long addr, byte[] bytes, long index, long count) {
    // index and count are narrowed to int, so callers must keep both within int range and within
    // the bounds of bytes.
    Memory.peekByteArray(addr, bytes, (int) index, (int) count);
  }

  @Override
  public final double getDouble(Object target, long offset) {
    // Reads the eight bytes as a long and reinterprets them, matching how putDouble stores the
    // value.
    return Double.longBitsToDouble(unsafe.getLong(target, offset));
  }

  @Override
  public final float getFloat(Object target, long offset) {
    return Float.intBitsToFloat(unsafe.getInt(target, offset));
  }

  @Override
  @SuppressWarnings("deprecation")
  public final boolean getBoolean(Object target, long offset) {
    // The helper is chosen by UnsafeSupport.bigEndian; putBoolean and putByte use the same split.
    if (UnsafeSupport.bigEndian) {
      return UnsafeSupport.getBooleanBigEndian(target, offset);
    }
    return UnsafeSupport.getBooleanLittleEndian(target, offset);
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (UnsafeSupport.bigEndian) {
      UnsafeSupport.putBooleanBigEndian(target, offset, value);
    } else {
      UnsafeSupport.putBooleanLittleEndian(target, offset, value);
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (UnsafeSupport.bigEndian) {
      UnsafeSupport.putByteBigEndian(target, offset, value);
    } else {
      UnsafeSupport.putByteLittleEndian(target, offset, value);
    }
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    // doubleToLongBits turns every NaN into one canonical bit pattern before it is stored.
    long longValue = Double.doubleToLongBits(value);
    unsafe.putLong(target, offset, longValue);
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    int intValue = Float.floatToIntBits(value);
    unsafe.putInt(target, offset, intValue);
  }
}
