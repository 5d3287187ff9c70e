/*
 * Holds the state of one texture managed by a TextureLibrary: size, crop, tiling, mip count, the
 * GL handle and the decoder that feeds it. A handle of -1 marks the texture as not allocated.
 * reset returns every field to that state and disposes any live decoder, and the constructor calls
 * it so a new texture starts there. load passes the object to its library along with the current
 * GL context.
 */
package dk.lantevik.opengl;

import app.core.ManagedObject;
import app.core.RenderNode;
import app.core.TextureDecoder;
import app.core.GlStateHelper;

public class GLTexture extends ManagedObject {
	public float cropX;
	public float cropY;

	public float prescale;
	public float width;
	public float height;

	public int mipLevels;
	public int[] croppedWidth;
	public int[] croppedHeight;

	public int handle;

	public int[] name;

	public boolean loaded;
	public boolean tileS;
	public boolean tileT;
	public RenderNode source;
	public TextureLibrary.RenderType renderType;

	public int[] cropBounds;

	public final TextureLibrary library;

	public boolean prescaled;

	public GLTexture(TextureLibrary library) {
		this.library = library;
		reset();
	}

	/*
	 * Returns the mip level that fits the given on-screen size.
	 */
	public int mipLevelFor(float pixelCoverage) {
		// Example with prescale 1 and mipLevels 4: coverage 0.2 is at most 0.6, so it doubles to
		// 0.4 at level 1 and 0.8 at level 2, where the loop stops and returns 2. A texture with
		// one mip level always gives 0.
		final float texelCoverage = pixelCoverage / prescale;
		float coverage = texelCoverage;
		int mipLevel = 0;
		while (mipLevel < mipLevels - 1 && coverage <= .6f) {
			mipLevel++;
			coverage *= 2;
		}
		return mipLevel;
	}

	public void load() {
		library.loadTexture(GlStateHelper.context, this);
	}

	public boolean isAllocated() {
		return handle != -1;
	}

	public void reset() {
		handle = -1;
		name = null;
		mipLevels = 1;
		prescale = 1;
		width = 0;
		height = 0;
		croppedWidth = null;
		croppedHeight = null;
		cropX = 1;
		cropY = 1;
		loaded = false;
		tileS = false;
		tileT = false;
		source = null;
		cropBounds = null;
		prescaled = false;
		// The decoder is disposed only when it is set and not already disposed. The field is then
		// cleared, so a second reset leaves it alone.
		if (allocation != null && !allocation.isDisposed()) {
			allocation.dispose();
			allocation = null;
		}
	}

	public TextureDecoder allocation;

	public Object debugInfo;

	@Override
	public String toString() {
		// The handle is printed twice, once in decimal and once in hex.
		return "Texture [w=" + width + ", h=" + height //
				+ ", widthCroppedTexture=" + croppedWidth //
				+ ", heightCroppedTexture=" + croppedHeight //
				+ ", cropx=" + cropX //
				+ ", cropy=" + cropY //
				+ ", loaded=" + loaded //
				+ ", name=" + name //
				+ ", resource=" + handle + "/0x" + Integer.toHexString(handle) //
				+ ", tileS=" + tileS //
				+ ", tileT=" + tileT //
				+ ", prescaled=" + prescaled //
				+ ", prescale=" + prescale //
				+ ", debugInfo=" + debugInfo //
				+ "]";
	}
}
