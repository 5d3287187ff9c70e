/*
 * Chooses, for each texture, the bitmap variant that best fits the screen and loads it through a
 * TextureLibrary, scaled to match. A TextureSpec makes that choice once, at construction, from the
 * smaller of the screen's width and height, so GLRegistry.screenInfo must hold the screen size
 * before any spec is built; the spec also reserves a library id. loadScaled returns the library's
 * cached texture for that id, or else decodes the chosen resource with a ScaleDecoder and
 * registers it.
 */
package dk.lantevik.resources;

import app.core.AppConfig;
import app.core.FloatMath;
import app.core.ScaleDecoder;
import app.core.TextureDecoder;

import dk.lantevik.aircontrol.R;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;

public class ScaledBitmapFactory {

	/**
	 * One bitmap resource paired with the size that pickVariant compares against the screen's
	 * smaller side.
	 */
	public static class SizeVariant {
		public final int size;
		public final int resourceId;
		
		public SizeVariant(int size, int resourceId) {
			super();
			this.size = size;
			this.resourceId = resourceId;
		}
	}
	
	public static class TextureSpec {
		public final LibraryType libraryType;
		public final TextureLibrary.RenderType renderType;
		public final TextureLibrary.TileType tileType;
		public final int flags;
		
		public final int resource;
		public final float scaleX;
		public final float scaleY;
		public final int libraryId;
		
		public TextureSpec(LibraryType libraryType,
				TextureLibrary.RenderType renderType,
				TextureLibrary.TileType tileType,
				SizeVariant... variants) {
			this(libraryType, 0, renderType, tileType, variants);
		}
		/**
		 * Specs built this way have null render and tile types, so loadScaled takes the mipmapped
		 * path with these flags and scales only horizontally.
		 */
		public TextureSpec(LibraryType libraryType, int flags, SizeVariant... variants) {
			this(libraryType, flags, null, null, variants);
		}
		private TextureSpec(LibraryType libraryType, int flags,
				TextureLibrary.RenderType renderType,
				TextureLibrary.TileType tileType,
				SizeVariant... variants) {
			this.libraryType = libraryType;
			this.flags = flags;
			this.renderType = renderType;
			this.tileType = tileType;
			final int minDim = (int) Math.min(GLRegistry.screenInfo.width, GLRegistry.screenInfo.height);
			final SizeVariant sv = pickVariant(variants, minDim);
			resource = sv.resourceId;
			// Bitmap pixels per screen unit: a 320 variant on a 480 screen gives 0.667.
			scaleX = ((float) sv.size) / ((float) minDim);
			// scaleY is 1 on an exact size match and otherwise the inverse ratio, screen over
			// bitmap; for example, 480 over 320 gives 1.5.
			scaleY = minDim == sv.size ? 1 : ((float) minDim) / ((float) sv.size);
			// Each spec reserves its own id, so two specs for the same resource are cached as
			// separate textures.
			libraryId = TextureLibrary.allocateId();
		}
		
		public static TextureLibrary.TileType tileTypeOf(TextureSpec textureSpec) {
			return textureSpec.tileType;
		}
		
		public static int flagsOf(TextureSpec textureSpec) {
			return textureSpec.flags;
		}

		public static SizeVariant pickVariant(SizeVariant[] variants, int size) {
			// If we have a size which matches closely, return this
			for (int i = 0; i < variants.length; i++) {
				final float variantSize = variants[i].size;
				// The tolerance is 5 percent of the screen size: for 480, a variant between 456
				// and 504 is taken, the first such one in array order.
				if (FloatMath.isBetween(variantSize, size * .95f, size * 1.05f)) {
					return variants[i];
				}
			}
			
			// Start from the biggest, then pick the smallest one that is at least size
			int preferred = 0;
			for (int i = 0; i < variants.length; i++) {
				if (variants[preferred].size < variants[i].size) {
					preferred = i;
				}
			}
			// Example with variants 320, 480 and 800 and size 600: none is within 5 percent, the
			// largest is 800, and 800 is also the smallest size of at least 600, so it wins. For
			// size 1000 nothing is large enough, and the largest, 800, is kept.
			for (int i = 0; i < variants.length; i++) {
				if (size <= variants[i].size && variants[i].size < variants[preferred].size) {
					preferred = i;
				}
			}
			return variants[preferred];
		}
	}
	
	public static GLTexture loadScaled(TextureLibrary library, TextureSpec spec) {
		GLTexture current = library.getCachedTexture(spec.libraryId);
		if (current == null) {
			// Untiled textures are scaled on both axes. Any other tile type, including none, gets
			// only the horizontal scale.
			final TextureDecoder source = TextureSpec.tileTypeOf(spec) == TextureLibrary.TileType.UNTILED ?
					new ScaleDecoder(spec.resource, spec.scaleX, spec.scaleY) :
						new ScaleDecoder(spec.resource, spec.scaleX, 1f);
			
			// A spec with a render type is loaded as a named texture; a spec without one goes
			// through the mipmapped path with its flags.
			if (spec.renderType != null) {
				current = library.getTextureNamed(spec.libraryId, source, TextureSpec.tileTypeOf(spec), spec.renderType);
			} else {
				current = library.getTextureMipped(spec.libraryId, source, TextureSpec.tileTypeOf(spec), TextureSpec.flagsOf(spec));
			}
			if (current == null) {
				// The message turns the resource id back into its R.raw field name.
				throw new IllegalStateException("Texture should not be null after attempted allocation. " +
						"Texture was: libraryId=" + spec.libraryId + ", resource="
						+ AppConfig.lookupFieldName(spec.resource, R.raw.class, true)
								+ " (look in R-file for resource - probably just do clean+recompile to solve problem)");
			}
		}
		return current;
	}

	/**
	 * Three kinds of texture library; all() returns a new array in declaration order.
	 */
	public enum LibraryType {
		LONG,
		SHORT,
		GUI;
		
		public static LibraryType[] all() {
			return new LibraryType[] {
					LibraryType.LONG, LibraryType.SHORT, LibraryType.GUI
					};
		}
	}
}
