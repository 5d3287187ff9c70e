package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;

import dk.lantevik.trace.BadInstallException;

/**
 * Bitmap helpers that retry allocations after a garbage collection when memory runs out.
 */
public class BitmapUtils {
	
	/** The decode options. */
	public static final Options decodeOptions = new Options();
	
	/** The Constant argb8888Config. */
	public static final Bitmap.Config argb8888Config;
	
	/** The Constant rgb565Config. */
	public static final Bitmap.Config rgb565Config;

	static {
		// Turns off density scaling for every decode that uses the shared options, so images keep
		// their pixel size.
		decodeOptions.inScaled = false;
		argb8888Config = Bitmap.Config.ARGB_8888;
		rgb565Config = Bitmap.Config.RGB_565;
	}

	/**
	 * Gets the decode options.
	 * 
	 * @return the decode options
	 */
	public static Options getDecodeOptions() {
		return decodeOptions;
	}
	
	/**
	 * Create a normal bitmap with default options and make sure that memory errors are handled.
	 * 
	 * @param width Width in pixels
	 * @param height Height in pixels
	 * @param config the bitmap config
	 * @return a new bitmap
	 */
	public static Bitmap createBitmap(final int width, final int height, final Bitmap.Config config){
		return allocateWithRetry(new BitmapSupplier() {
			@Override
			public Bitmap get() {
				return Bitmap.createBitmap(width, height, config);
			}
		});
	}

	/**
	 * Decode resource.
	 * 
	 * @param resources the resources
	 * @param resId the res id
	 * @return the bitmap
	 */
	public static Bitmap decodeResource(final Resources resources, final int resId) {
		if (resources == null) {
			throw new IllegalStateException("Resources was null");
		}
		// The decode is wrapped in a supplier so that it can run a second time after garbage
		// collection.
		final Bitmap bitmap = allocateWithRetry(new BitmapSupplier() {
			@Override
			public Bitmap get() {
				// Explicit decode options are passed only on API level 4 and above.
				if (SdkInfo.sdkInt >= 4) {
					return BitmapFactory.decodeResource(resources, resId, BitmapUtils.getDecodeOptions());
				} else {
					return BitmapFactory.decodeResource(resources, resId);
				}
			}
		});

		// A null result here means the resource is missing or corrupt, not a memory failure.
		if (bitmap == null) {
			throw new BadInstallException(
					"resource 0x" + Integer.toHexString(resId) + " decoded to a null bitmap, " + BitmapUtils.getDecodeOptions().inJustDecodeBounds);
		}
		return bitmap;
	}
	
	/**
	 * Decode a resource with given options and make sure that memory errors are handled.
	 * 
	 * @param resources the resources
	 * @param resId the res id
	 * @param options the decode options
	 * @return the bitmap, or null when only the bounds were decoded
	 */
	public static Bitmap decodeResourceWithOptions(final Resources resources, final int resId, final Options options) {
		if (resources == null) {
			throw new IllegalStateException("Resources was null");
		}
		final Bitmap bitmap = allocateWithRetry(new BitmapSupplier() {
			@Override
			public Bitmap get() {
				return BitmapFactory.decodeResource(resources, resId, options);
			}
		});

		// A bounds-only decode always returns null by design, so null is an error only for a full
		// decode.
		if (bitmap == null && !options.inJustDecodeBounds) {
			throw new BadInstallException(
					"resource 0x" + Integer.toHexString(resId) + " decoded to a null bitmap, " + options.inJustDecodeBounds);
		}
		return bitmap;
	}
	
	/**
	 * Used to get options for loading the bitmap (mainly to figure out the size of it)
	 * 
	 * @param resources the resources
	 * @param resId the res id
	 * @param keepDensityScaling when false, density scaling is turned off, so the size is the bitmap's own
	 * @return the options for the bitmap
	 */
	public static Options getBitmapOptions(Resources resources, int resId, boolean keepDensityScaling) {
		if (resources == null) {
			throw new IllegalStateException("Resources was null");
		}
		Options ops = new Options();
		if (!keepDensityScaling) {
			ops.inScaled = false;
		}
		// Only the size is decoded into ops; no pixel memory is allocated.
		ops.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, ops);
		return ops;
	}

	/**
	 * Allocate with retry.
	 * 
	 * @param bitmapSupplier the bitmap provider
	 * @return the bitmap
	 */
	public static Bitmap allocateWithRetry(BitmapSupplier bitmapSupplier) {
		// Makes exactly one retry; a second OutOfMemoryError is passed on to the caller.
		try {
			return bitmapSupplier.get();
		} catch (OutOfMemoryError e) {
			DebugFlags.logWarning("FourPixels", "Was out of memory, will retry bitmap allocation after GC: ", e);
			// Collects twice before the retry to give finalizable bitmaps a chance to be freed.
			System.gc();
			System.gc();
			return bitmapSupplier.get();
		}
	}
	
	/** Supplies a bitmap allocation. */
	public interface BitmapSupplier {
		
		/**
		 * Gets the bitmap.
		 * 
		 * @return the bitmap
		 */
		Bitmap get();
	}

	/**
	 * Gets the bitmap config for bitmap.
	 * 
	 * @param bitmap the bitmap
	 * @return the bitmap config for bitmap
	 */
	public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		// getConfig can be null for some formats, so the config is chosen from whether the bitmap
		// has alpha.
		if (config == null) {
			config = bitmap.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		}
		return config;
	}

	/**
	 * Disables density scaling for a canvas
	 * 
	 * @param canvas the canvas object you intend to draw bitmaps with
	 * @return the canvas
	 */
	public static Canvas disableDensityScaling(Canvas canvas) {
		// A density of 0 makes the canvas draw bitmaps without scaling.
		canvas.setDensity(0);
		return canvas;
	}
}
