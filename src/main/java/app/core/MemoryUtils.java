/*
 * Static helpers for direct buffer allocation, reflection-based growable arrays, in-place
 * reordering of object arrays, and memory diagnostics. The diagnostics read Debug and
 * ActivityManager figures and assemble report strings. measureMaxHeapMb estimates free memory by
 * allocating bitmaps until allocation fails, then frees them.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;

import dk.lantevik.androidapi5.ProcessMemoryInfo;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MemoryUtils {

	/**
	 * On the first OutOfMemoryError, two collections are requested and the allocation is retried
	 * once. A second failure propagates to the caller. The buffer uses the platform's native byte
	 * order.
	 */
	public static ByteBuffer allocateDirectBuffer(final int size) {
		try {
			return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
		}
	}

	public static FloatBuffer allocateFloatBuffer(final int floatCount) {
		// Four bytes per float. floatCount*4 is int arithmetic, so counts above 536,870,911
		// overflow, and a negative size makes allocateDirect throw.
		return allocateDirectBuffer(floatCount * 4).asFloatBuffer();
	}

	/**
	 * Uses strict greater-than and integer division. 1024 gives "1024B", 1048576 gives "1024KB",
	 * and 1572864 gives "1MB".
	 */
	public static String formatBytes(long bytes) {
		if (bytes > 1024 * 1024) {
			return bytes / (1024 * 1024) + "MB";
		}
		if (bytes > 1024) {
			return bytes / 1024 + "KB";
		}
		return bytes + "B";
	}

	/**
	 * Grows at most once by doubling. A length-3 array with minCapacity 10 comes back with length
	 * 6.
	 */
	public static Object ensureCapacity(Object array, int minCapacity) {
		int capacity = Array.getLength(array);
		if (capacity < minCapacity) {
			return grow(array);
		} else {
			return array;
		}
	}

	/**
	 * Doubles the length, and an empty array becomes length 1. Reflection lets this work for both
	 * primitive and object arrays.
	 */
	public static Object grow(Object array) {
		int capacity = Array.getLength(array);
		return copyWithLength(array, Math.max(capacity * 2, 1));
	}

	/**
	 * Never shrinks. A size not above the current length returns the same array, not a copy.
	 */
	public static Object copyWithLength(Object array, int size) {
		int capacity = Array.getLength(array);
		if (size > capacity) {
			Object newArray = Array.newInstance(array.getClass().getComponentType(), size);
			System.arraycopy(array, 0, newArray, 0, capacity);
			return newArray;
		} else {
			return array;
		}
	}

	public static Debug.MemoryInfo getMemoryInfo(final Activity activity) {
		Debug.MemoryInfo mi = new Debug.MemoryInfo();
		Debug.getMemoryInfo(mi);
		return mi;
	}

	/**
	 * Sums private dirty memory for the Dalvik heap, the native heap and everything else, in
	 * kilobytes.
	 */
	public static int getPrivateDirtyKb(final Activity activity) {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		return info.dalvikPrivateDirty + info.nativePrivateDirty + info.otherPrivateDirty;
	}

	public static ActivityManager.MemoryInfo getActivityMemoryInfo(final Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}

	public static void logMemoryUsage(final Activity activity, final boolean gc) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		if (gc) {
			System.gc();
		}
		// The per-process breakdown is built only on SDK level 5 and above, using
		// ProcessMemoryInfo for the current app.
		if (SdkInfo.sdkVersion >= 5) {
			ProcessMemoryInfo info = new ProcessMemoryInfo(am, activity);
			Debug.MemoryInfo memoryInfo = info.getCurrentAppInfo();
			String totalSb = FORMATTER.format(memoryInfo.dalvikPrivateDirty + memoryInfo.nativePrivateDirty + memoryInfo.otherPrivateDirty);
			String dalvikSb = FORMATTER.format(memoryInfo.dalvikPrivateDirty);
			String nativeSb = FORMATTER.format(memoryInfo.nativePrivateDirty);
			String otherSb = FORMATTER.format(memoryInfo.otherPrivateDirty);
			StringBuilder sb = new StringBuilder();
			sb.append("Total used (kb): ").append(totalSb).append("; Dalvik: ").append(dalvikSb).append("; Native: ").append(nativeSb).append(
					"; GL: ").append(otherSb).append("");
		}

		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		StringBuilder sb = new StringBuilder();
		sb.append("Free java heap memory: ");
		sb.append(formatBytes(Runtime.getRuntime().freeMemory()));
		sb.append(", low memory: ");
		sb.append(info.lowMemory);

		sb = new StringBuilder();
		sb.append("Available Memory for bitmaps and GL: ");
		sb.append(formatBytes(info.availMem));
		sb.append(", ");
		sb.append("threshold: ");
		sb.append(formatBytes(info.threshold));

		// The bitmap-filling heap probe runs only when gc is true.
		if (gc) {
			int availDalvikBytesMB = measureMaxHeapMb(null);
			sb = new StringBuilder();
			sb.append("Available heap Memory (as determined by huge allocation): ");
			sb.append(availDalvikBytesMB);
			sb.append("MB");
		}
	}

	/**
	 * Scans down from index top and matches by identity. On a hit, entries 0..i-1 each move up one
	 * slot and the object goes to 0, so the others keep their order. Example: [a,b,c] with c and
	 * top 2 becomes [c,a,b]. It throws if the object is not within 0..top.
	 */
	public static void moveToFront(Object[] objects, Object object, int top) {
		for (int i = top; i >= 0; i--) {
			if (objects[i] == object) {
				for (int j = i; j > 0; j--) {
					objects[j] = objects[j - 1];
				}
				objects[0] = object;
				return;
			}
		}
		throw new RuntimeException(new StringBuilder().append("Object wasn't in list! List size: ").append(objects.length).append(" top of list: ").append(top).toString());
	}

	/**
	 * Swaps the found object with the entry at top. Example: [a,b,c] with a and top 2 becomes
	 * [c,b,a]. The order of the others is not kept.
	 */
	public static void swapWithIndex(Object[] objects, Object object, int top) {
		for (int i = top; i >= 0; i--) {
			if (objects[i] == object) {
				objects[i] = objects[top];
				objects[top] = object;
				return;
			}
		}
		throw new RuntimeException(new StringBuilder().append("Object wasn't in list! List size: ").append(objects.length).append(" top of list: ").append(top).toString());
	}

	/**
	 * Allocates 2048x2048 ARGB bitmaps (4 bytes per pixel, 16 MB each) until an OutOfMemoryError.
	 * Each error halves the side: 1024, 512, then 256. When 256 also fails, the side drops to 128,
	 * below min, and the loop ends. A size that keeps succeeding is retried indefinitely, because
	 * the outer loop repeats after each 1000 allocations.
	 */
	public static int measureMaxHeapMb(final String prefix) {
		int l = 2048;
		long availDalvikBytes = 0;
		int min = 256;

		List<Bitmap> bitmapList = new ArrayList<Bitmap>();

		// Allocate ever smaller bitmaps until even the smallest size no longer fits
		loop:
		while (l >= min) {
			for (int t = 0; t < 1000; t++) {
				try {
					Bitmap reference = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
					// The product is int arithmetic but at most 2048*2048*4 = 16,777,216, so it
					// fits.
					availDalvikBytes += l * l * 4;
					bitmapList.add(reference);
				} catch (final OutOfMemoryError e) {
					l /= 2;
					continue loop;
				}
			}
		}

		// Every probe bitmap is recycled and the list cleared, so the measured memory is released
		// before returning.
		for (Bitmap bitmap : bitmapList) {
			bitmap.recycle();
		}
		bitmapList.clear();

		System.gc();

		// Truncates to whole megabytes. The total is always a multiple of 256*256*4 bytes, which
		// is 256 KB.
		availDalvikBytes /= (1024 * 1024);
		if (prefix != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(prefix);
			sb.append("Available Memory ");
			sb.append(availDalvikBytes);
			sb.append("MB");
		}
		return (int) availDalvikBytes;
	}


	/**
	 * Shared formatter with grouping and up to three decimals. In an English locale, 12345 prints
	 * as "12,345".
	 */
	public static final NumberFormat FORMATTER = new DecimalFormat("#,###.###");
}
