package dk.lantevik.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLU;
import android.opengl.GLUtils;

import app.core.BitmapUtils;
import app.core.Constants;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.FloatMath;
import app.core.GlState;
import app.core.GlStateHelper;
import app.core.ProfileStats;
import app.core.RenderNode;
import app.core.ScaleDecoder;
import app.core.TextureCache;
import app.core.TextureDecoder;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Creates, caches and uploads GL textures. Each texture is decoded by a
 * {@link TextureDecoder} and may carry several mipmap levels.
 */
public class TextureLibrary {
	// 0 | 1
	// 2 | 3
	public static final float[] defaultUvs = new float[] { //
			0f, 0f, // 0
				1f, 0f, // 1
				0f, 1f, // 2
				1f, 1f // 3
	};

	/**
	 * Next id handed out by {@link #allocateId()}. Counts down from -2.
	 */
	public static int nextTextureId = -2;

	public static enum TileType {
		TILED, TILE_S_ONLY, TILE_T_ONLY, UNTILED;
		public static TileType[] getAll() {
			return new TileType[] { TILED, TILE_S_ONLY, TILE_T_ONLY, UNTILED };
		}
	}

	public static enum RenderType {
		// MIN_FILTER and MAG_FILTER set to GL_LINEAR, no mipmaps
		DEFAULT_NICE,
		// MIN_FILTER GL_LINEAR_MIPMAP_LINEAR, MAG_FILTER GL_LINEAR
		MIPMAP_SMOOTH_SWITCHING,
		/**
		 * MIN_FILTER GL_LINEAR_MIPMAP_NEAREST, MAG_FILTER GL_LINEAR
		 **/
		MIPMAP_FAST;

		public static RenderType[] getAll() {
			return new RenderType[] { DEFAULT_NICE, MIPMAP_SMOOTH_SWITCHING, MIPMAP_FAST };
		}
	}

	public static final TextureDecoder defaultDecoder = new ScaleDecoder(-1, 1f, 1f);
	public final static Matrix flipMatrix = new Matrix();
	public final Context context;
	public final TextureCache cache;
	public final int[] textureIdBuffer;
	public final GlState glManager;
	/**
	 * Quad shared by all textures that cover their whole bitmap.
	 */
	public RenderNode sharedQuad;
	public boolean dirty = true;

	public TextureLibrary(Context context) {
		this(context, 64);
	}

	public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	public TextureLibrary(Context context, int textureCacheSize) {
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		decodeOptions.inScaled = false;
		this.context = context;
		this.cache = new TextureCache(textureCacheSize);
		this.textureIdBuffer = new int[1];
		this.glManager = new GlState();
	}

	/**
	 * @return a new texture id; ids are issued counting down
	 */
	public final static synchronized int allocateId() {
		return nextTextureId--;
	}

	public static Bitmap toPowerOfTwo(Bitmap b) {
		Bitmap.Config c = BitmapUtils.getBitmapConfig(b);
		Bitmap b2 = BitmapUtils.createBitmap(FloatMath.nextPowerOfTwo(b.getWidth()), FloatMath.nextPowerOfTwo(b.getHeight()), c);
		Canvas canvas = new Canvas(b2);
		BitmapUtils.disableDensityScaling(canvas);

		canvas.drawBitmap(b, 0, 0, null);
		return b2;
	}

	static {
		// Mirrors the y axis; a bitmap drawn through this matrix comes out upside down.
		flipMatrix.postScale(1.0f, -1.0f);
	}

	/**
	 * @return true if the supplied bitmap can work with the properties of the
	 *         texture (tiling and size)
	 */
	public static boolean isPowerOfTwoOk(Bitmap b, GLTexture t) {
		int width = b.getWidth();
		int height = b.getHeight();
		boolean widthIsPowerOfTwo = FloatMath.isPowerOfTwo(width);
		boolean heightIsPowerOfTwo = FloatMath.isPowerOfTwo(height);

		// OpenGL supports tiling only on power of two textures. It can do
		// other sizes only without tiling!
		if (!((widthIsPowerOfTwo || !t.tileS) && (heightIsPowerOfTwo || !t.tileT))) {
			throw new IllegalStateException("Texture uses tiling but it isn't power of two. It must be power of two for tiling to work properly: w=" + width + ", h=" + height + "," + t);
		}

		// Even sized textures are accepted as they are when the device
		// supports non power of two textures
		return (GLRegistry.screenInfo.npotSupported) && (width % 2 == 0) && (height % 2 == 0) || widthIsPowerOfTwo && heightIsPowerOfTwo;
	}

	public static void uploadLevel(GL10 gl, Bitmap b, int level) {
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, b, 0);
	}

	/**
	 * Uploads the bitmap and either lets GL generate the mipmaps or uploads
	 * scaled copies as the lower levels
	 */
	public static void uploadWithMipmaps(GL10 gl, Bitmap b) {
		boolean autogen = GLRegistry.screenInfo.isMipmapEnabled();
		if (autogen) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);
		}

		uploadLevel(gl, b, 0);

		if (!autogen) {
			int w = b.getWidth() / 2;
			int h = b.getHeight() / 2;
			// Halves down to 1x1 while either side is still at least 1; the smaller side is
			// clamped to 1. Example: 8x2 uploads levels 4x1, 2x1 and 1x1.
			for (int i = 1; w >= 1 || h >= 1; i++) {
				w = Math.max(w, 1);
				h = Math.max(h, 1);
				Bitmap bb = Bitmap.createScaledBitmap(b, w, h, true);
				uploadLevel(gl, bb, i);
				bb.recycle();
				w /= 2;
				h /= 2;
			}
		}
	}

	/**
	 * Creates and potentially loads the specified texture.
	 * 
	 * @return a texture with the specified tile type and rendering type
	 */
	public final GLTexture createTexture(int id, TileType tileType, RenderType renderType, final TextureDecoder decoder, int maxMipMapLevel) {
		GLTexture t = cache.obtain(this, id);

		// Manual mip levels are separate GL textures, so they cannot be combined with GL mipmap
		// filtering on the same texture.
		if (maxMipMapLevel > 1 && renderType != RenderType.DEFAULT_NICE) {
			throw new IllegalArgumentException("Manual mipmapping may not be used with opengl mipmapping");
		}

		t.handle = id;
		t.name = null;
		t.croppedWidth = null;
		t.croppedHeight = null;
		t.loaded = false;
		t.allocation = decoder;
		t.tileS = TileType.TILED == tileType || TileType.TILE_S_ONLY == tileType;
		t.tileT = TileType.TILED == tileType || TileType.TILE_T_ONLY == tileType;
		t.renderType = renderType;
		t.debugInfo = null;
		if (DebugFlags.profiling) {
			int counter = ProfileStats.counter;
		}
		// lazy init
		t.height = -1;
		t.width = -1;
		t.mipLevels = maxMipMapLevel;

		try {
			loadTexture(GlStateHelper.context, t);
		} catch (OutOfMemoryError oom) {
			// Only read the bounds so the texture size is still known
			decodeOptions.inJustDecodeBounds = true;
			decoder.decode(context, id, decodeOptions);
			t.width = decodeOptions.outWidth / decoder.getScaleX();
			t.height = decodeOptions.outHeight / decoder.getScaleY();
			t.prescale = decoder.getScaleX();
			t.prescaled = (decoder.getScaleY() != 1f) || (decoder.getScaleX() != 1f);

			t.mipLevels = computeMipLevels(t.mipLevels, decodeOptions.outWidth, decodeOptions.outHeight);
			// inJustDecodeBounds is left true here; loadPixels clears it before every real decode.
			decodeOptions.inJustDecodeBounds = true;
		}

		if (DebugFlags.profiling) {
			int counter = ProfileStats.counter;
		}

		return t;
	}

	public GLTexture getTextureMipped(int id, TextureDecoder decoder, TileType tileType, int maxMipMapLevel) {
		if (decoder == null) {
			throw new IllegalArgumentException("decoder was null");
		}

		GLTexture t = getCachedTexture(id);

		if (t == null) {
			t = createTexture(id, tileType, RenderType.DEFAULT_NICE, decoder, maxMipMapLevel);
		}
		return t;
	}

	public GLTexture getTextureNamed(int id, TextureDecoder decoder, TileType tileType, RenderType filterType) {
		if (decoder == null) {
			throw new IllegalArgumentException("decoder was null");
		}

		GLTexture t = getCachedTexture(id);
		if (t == null) {
			t = createTexture(id, tileType, filterType, decoder, 1);

			t.debugInfo = decoder.toString();
		}
		return t;
	}

	public GLTexture createNewTexture(TextureDecoder s, final TileType tileType, RenderType filterType) {
		return getTextureNamed(allocateId(), s, tileType, filterType);
	}

	public GLTexture getTexture(int id) {
		return getOrLoadTexture(id, TileType.UNTILED, RenderType.DEFAULT_NICE);
	}

	public GLTexture getOrLoadTexture(int id, TileType tileType, RenderType filterType) {
		boolean debug = Constants.debug;

		GLTexture t = getCachedTexture(id);
		if (t == null) {
			t = createTexture(id, tileType, filterType, defaultDecoder, 1);
		}
		if (debug) {
			boolean tileS = t.tileS;
		}

		return t;
	}

	public final void checkGlError(GL10 gl, GLTexture t) {
		// Check if any errors occurred
		int error = gl.glGetError();
		if (error != GL10.GL_NO_ERROR) {
			String msg = "GLError: " + error + " (" + GLU.gluErrorString(error) + "): " + t.handle;
			if (DebugFlags.logEnabled) {
				DebugFlags.log("FourPixels", msg);
			}
			if (Constants.debug) {
			}
		}
	}

	public void releaseAll() {
		glManager.reset();
		for (GLTexture t : cache.getAll()) {
			if (t != null) {
				t.reset();
			}
		}
		sharedQuad = null;
	}

	/**
	 * Computes the maximum nr of mip levels that we can create using the
	 * requested number of mip levels and the actual size
	 * 
	 * @param levels requested nr
	 * @param w width
	 * @param h height
	 * @return computed nr of mip levels
	 */
	public final int computeMipLevels(int levels, int w, int h) {
		// Worked example: for a 100x60 bitmap the size rounds up to 128, giving 8 levels (128 down
		// to 1), then capped at the requested count.
		int size = FloatMath.nextPowerOfTwo(Math.max(w, h));
		int calculatedLevels = 1;
		while (size > 1) {
			size /= 2;
			calculatedLevels++;
		}
		return Math.min(levels, calculatedLevels);
	}
	
	public final void deleteGlTexture(GL10 gl, int id) {
		boolean debug = Constants.debug;

		int[] temp = textureIdBuffer;
		temp[0] = id;
		gl.glDeleteTextures(1, temp, 0);
		int error = 0;

		if (debug) {
			error = gl.glGetError();
			new StringBuilder().append("GLError: ").append(error).append(" (").append(GLU.gluErrorString(error)).append(")");
		}
	}

	public void loadTexture(GL10 gl, GLTexture t) {
		loadPixels(gl, t);
	}

	public void restore(GL10 gl) {
		if (Constants.debug) {
			DebugDumper.dump();
		}
		glManager.restore(gl);
		if (dirty) {
			boolean logStart = DebugFlags.logEnabled;

			for (GLTexture t : cache.getAll()) {
				if (t != null) {
					// Only textures with a handle that are not yet loaded are uploaded again;
					// dirty is cleared afterwards so this loop runs once per discard or release.
					if (t.handle != -1 && !t.loaded) {
						loadTexture(gl, t);
					}
				}
			}
			dirty = false;
			boolean logEnd = DebugFlags.logEnabled;
		}
	}

	/** Registers a raw image resource as a texture of this library, loading it now. */
	public void add(int resourceId) {
		getTexture(resourceId);
	}

	/** Uploads every texture of the library that is not on the GL yet. */
	public void load(GL10 gl) {
		dirty = true;
		restore(gl);
	}

	public void prepare(GL10 gl) {
		restore(gl);
	}

	/** Frees the textures on the GL and forgets them, so they are made again on their next use. */
	public void reset(GL10 gl) {
		destroy(gl);
	}

	public GLTexture getCachedTexture(int id) {
		return cache.get(id);
	}

	public void discardPixels() {
		glManager.invalidate();
		// Mark loaded textures as unloaded so restore() loads them again
		for (GLTexture t : cache.getAll()) {
			// GL names are dropped without deleting them, since after a context loss they no
			// longer refer to anything.
			if (t != null && t.handle != -1 && t.loaded) {
				t.name = null;
				t.loaded = false;
			}
		}
		dirty = true;
	}

	public final int createGlTexture(GL10 gl, Bitmap bitmap, RenderType filterType, boolean tileS, boolean tileT) {
		int id = -1;

		textureIdBuffer[0] = -1;
		// Resetting the buffer to -1 first leaves -1 as the returned id if GL writes nothing.
		gl.glGenTextures(1, textureIdBuffer, 0); // Generate texture-ID array for 1 IDs

		id = textureIdBuffer[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);

		boolean generateMipmaps = true;

		int minFilterUnlessGlMipmapping;
		switch (filterType) {
		case MIPMAP_SMOOTH_SWITCHING:
			minFilterUnlessGlMipmapping = GL10.GL_LINEAR_MIPMAP_LINEAR;
			break;
		case MIPMAP_FAST:
			minFilterUnlessGlMipmapping = GL10.GL_LINEAR_MIPMAP_NEAREST;
			break;
		case DEFAULT_NICE:
			generateMipmaps = false;
			minFilterUnlessGlMipmapping = GL10.GL_LINEAR;
			break;
		default:
			throw new IllegalStateException("" + filterType);
		}

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilterUnlessGlMipmapping);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, tileS ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, tileT ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE);

		// MODULATE multiplies the texture by the current color, which lets a white glyph be
		// tinted.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		if (generateMipmaps) {
			uploadWithMipmaps(gl, bitmap);
		} else {
			uploadLevel(gl, bitmap, 0);
		}

		return id;
	}

	public final GLTexture loadPixels(GL10 gl, GLTexture t) {
		if (!t.loaded && t.handle != -1) {
			if (DebugFlags.logTextureLoads) {
				new StringBuilder().append("Loading texture: ").append(t.debugInfo);
			}
			final TextureDecoder decoder = t.allocation;
			if (decoder == null) {
				throw new IllegalStateException("Texture decoder was null");
			}

			boolean profiling = DebugFlags.profiling;
			if (profiling) {
				int counter = ProfileStats.counter;
			}
			decodeOptions.inJustDecodeBounds = false;

			Bitmap bitmap = decoder.decode(context, t.handle, decodeOptions);

			if (t.width == -1) {
				t.width = bitmap.getWidth() / decoder.getScaleX();
				t.height = bitmap.getHeight() / decoder.getScaleY();
				t.prescale = decoder.getScaleX();
				t.prescaled = (decoder.getScaleY() != 1f) || (decoder.getScaleX() != 1f);

				t.mipLevels = computeMipLevels(t.mipLevels, bitmap.getWidth(), bitmap.getHeight());
			}
			if (DebugFlags.logBitmapInfo) {
				new StringBuilder().append("TextureLibrary: loaded image (").append(t.debugInfo).append(") with config: ").append(bitmap.getConfig()).append(", has alpha: ").append(bitmap.hasAlpha()).append(" bitampSize ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append(", textureSize: ").append(t.width).append("x").append(t.height);
			}
			boolean recycleSource = decoder.isReloadable();

			if (profiling) {
				int counter = ProfileStats.counter;
			}

			t.name = new int[t.mipLevels];
			t.croppedWidth = new int[t.mipLevels];
			t.croppedHeight = new int[t.mipLevels];

			t.croppedWidth[0] = bitmap.getWidth();
			t.croppedHeight[0] = bitmap.getHeight();

			// A decoder scale that rounds the logical size down to 0 falls back to the bitmap
			// size.
			if (t.width == 0 || t.height == 0) {
				t.width = t.croppedWidth[0];
				t.height = t.croppedHeight[0];
			}

			// Remember: 1 texture can have several mipmap levels (several opengl
			// TextureIDs)
			Bitmap adaptedBitmap = null;
			Bitmap uploadBitmap = bitmap;

			// If the dimensions don't fit, the bitmap is copied into a power of
			// two sized bitmap and the crop values below reflect the change.
			if (!isPowerOfTwoOk(bitmap, t)) {
				if (profiling) {
					int counter = ProfileStats.counter;
				}
				adaptedBitmap = toPowerOfTwo(bitmap);
				if (recycleSource) {
					// When the decoder allows it, the source is freed early so the original and
					// the padded copy do not both stay in memory.
					bitmap.recycle();
				}
				if (profiling) {
					int counter = ProfileStats.counter;
				}
				uploadBitmap = adaptedBitmap;
			}

			// Worked example: a 300x200 bitmap padded to 512x256 gives cropX 0.586 and cropY
			// 0.781, the part of the texture that holds the image.
			t.cropX = ((float) t.croppedWidth[0]) / uploadBitmap.getWidth();
			t.cropY = ((float) t.croppedHeight[0]) / uploadBitmap.getHeight();
			t.cropBounds = new int[t.mipLevels];
			t.name[0] = createGlTexture(gl, uploadBitmap, t.renderType, t.tileS, t.tileT);
			GlStateHelper.registerLevel(gl, t, t.croppedWidth[0], t.croppedHeight[0], 0, true);

			// Each further level is half the size of the previous one
			int h = uploadBitmap.getHeight() / 2;
			int w = uploadBitmap.getWidth() / 2;
			int i = 1;
			// Each manual level is its own GL texture; the loop stops at mipLevels, even if the
			// bitmap could shrink further.
			while ((h >= 1 || w >= 1) && i < t.mipLevels) {
				w = Math.max(w, 1);
				h = Math.max(h, 1);
				if (Constants.debug) {
					if (!GLRegistry.screenInfo.npotSupported && FloatMath.isPowerOfTwo(w)) {
						FloatMath.isPowerOfTwo(h);
					}

					new StringBuilder().append(w).append(",").append(h);
				}
				Bitmap bb = Bitmap.createScaledBitmap(uploadBitmap, w, h, true);
				// Crop sizes halve with integer division, so a 300 wide level 0 gives 150, 75 and
				// 37.
				t.croppedWidth[i] = t.croppedWidth[i - 1] / 2;
				t.croppedHeight[i] = t.croppedHeight[i - 1] / 2;
				t.name[i] = createGlTexture(gl, bb, t.renderType, t.tileS, t.tileT);
				GlStateHelper.registerLevel(gl, t, t.croppedWidth[i], t.croppedHeight[i], i, true);
				bb.recycle();
				w = w / 2;
				h = h / 2;
				i++;
			}
			if (adaptedBitmap != null) {
				adaptedBitmap.recycle();
			}

			// A source the decoder may recycle is recycled at the end, unless that was already
			// done above.
			if (recycleSource && !bitmap.isRecycled()) {
				bitmap.recycle();
			}

			checkGlError(gl, t);

			t.loaded = true;

			if (DebugFlags.logTextureSizes) {
				new StringBuilder().append("Loaded texture, w=").append(t.width).append(", h=").append(t.height);
			}

			buildQuad(t);

			return t;
		}
		return t;
	}

	public void destroy(GL10 gl) {
		releaseAllGl(gl);
		releaseAll();
	}

	public void freeGlTextures(GL10 gl, GLTexture t) {
		if (t.handle != -1 && t.loaded) {
			for (int i = 0; i < t.name.length; i++) {
				deleteGlTexture(gl, t.name[i]);
			}

			t.loaded = false;
			t.name = null;
		}
	}

	public void releaseAllGl(GL10 gl) {
		// Let GLTextures be released along with gl ids
		glManager.release(gl);
		for (GLTexture t : cache.getAll()) {
			if (t != null) {
				freeGlTextures(gl, t);
			}
		}

		dirty = true;
	}

	public final void buildQuad(GLTexture t) {
		// Only textures that fill their whole bitmap share the single quad; cropped textures need
		// their own node because their bounds differ.
		if (t.cropX == 1 && t.cropY == 1) {
			if (sharedQuad == null) {
				sharedQuad = new RenderNode(1, 1, false, true, false, glManager, true, true, true);
				sharedQuad.setUvs(0, 0, defaultUvs);
				sharedQuad.setVertices(0, 0, 0, 0, 1, 1);
			}
			// A texture that still owns a quad of its own releases it before
			// switching to the shared one
			RenderNode source = t.source;
			if (source != null && source != sharedQuad) {
				source.release();
				t.source = null;
			}
			t.source = sharedQuad;
		} else {
			// A new node is made only when the texture has none or is still on the shared one, so
			// the shared quad is never altered for a cropped texture.
			if (t.source == null || t.source == sharedQuad) {
				t.source = new RenderNode(1, 1, false, true, false, glManager, true, true, true);
			}
			t.source.setUvs(0, 0, defaultUvs);
			t.source.setTexture(0, 0, t);
		}
	}
}
