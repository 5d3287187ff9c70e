/*
 * Pre-renders sixteen symbols, the ten digits plus - . + % ( ), as separate textures drawn with
 * one paint, and builds number drawables from them. The constructor creates the paint at the
 * registry's scale factor, renders each symbol into its own untiled texture and records the widest
 * digit. buildText and buildTextAligned each take a TextDrawable from the shared pool and point it
 * at the glyph array and that width. They then queue it on GLRegistry.renderer, so the caller
 * receives an object already scheduled for drawing.
 */
package dk.lantevik.opengl;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.core.Constants;
import app.core.DebugFlags;
import app.core.ManagedObject;
import app.core.TextDrawable;
import app.core.TextTextureSource;

public class SymbolFont extends ManagedObject {
	/**
	 * Index order follows the symbol string in the constructor: digits sit at 0 to 9, then -, .,
	 * +, %, ( and ) at 10 to 15.
	 */
	public final GLTexture[] glyphs = new GLTexture[16];
	
	public final float ascent;
	public final float descent;
	public final float maxDigitWidth;
	public float getGlyphWidth(int glyphIndex) {
		return glyphs[glyphIndex].width;
	}
	
	public SymbolFont(TextureLibrary library, GLRegistry.TextSize size) {
		// Defaults to color -1, which is opaque white as an Android color int, and shadow 0.
		this(library, size, -1, 0);
	}

	public SymbolFont(TextureLibrary library, GLRegistry.TextSize size,
			int textColor, int shadow) {
		Paint paint = ArbitraryTextSystem.createPaint(size.size * GLRegistry.getScaleFactor(), textColor, shadow);
		// Paint reports ascent as a negative offset above the baseline, so it is negated to store
		// a positive height.
		ascent = -paint.ascent();
		descent = paint.descent();

		final int maxSymbol = glyphs.length;
		TextBitmapFactory bitmapFactory = new TextBitmapFactory(Bitmap.Config.ARGB_4444,
				shadow);

		final String chars = "0123456789-.+%()";
		for (int symbolIndex = 0; symbolIndex < maxSymbol; symbolIndex++) {
			// substring(i, i + 1) picks one character; for example, index 12 gives "+".
			final int ch = symbolIndex + 1;
			String text = chars.substring(symbolIndex, ch);
			glyphs[symbolIndex] = library.createNewTexture(
					new TextTextureSource(bitmapFactory, paint, new String[] { text }),
					TextureLibrary.TileType.UNTILED,
					TextureLibrary.RenderType.DEFAULT_NICE
					);
			// The symbol text is stored as debugInfo so it appears in the texture's toString.
			glyphs[symbolIndex].debugInfo = text;
		}
		
		float maxWidth = Float.MIN_VALUE;
		// Only the ten digits count toward maxDigitWidth; the symbols at 10 to 15 are ignored.
		for (int digitIndex = 0; digitIndex < 10; digitIndex++) {
			maxWidth = Math.max(maxWidth, glyphs[digitIndex].width);
		}
		maxDigitWidth = maxWidth;
	}
	/**
	 * The returned drawable comes from a shared pool and is already queued for drawing at (x, y)
	 * on the given layer.
	 */
	public TextDrawable buildText(int alignment, int spacing,
			float x, float y, int layer, int maxDigits) {
		TextDrawable textDrawable = (TextDrawable) GLRegistry.pool.textDrawables.acquire();
		textDrawable.init(alignment, glyphs, maxDigitWidth);
		if (DebugFlags.secondaryFlag) {
			textDrawable.setStyle(Constants.DEBUG_STYLE);
		}
		textDrawable.setSpacing(spacing);
		textDrawable.setMaxDigits(maxDigits);

		GLRegistry.renderer.drawInternal(textDrawable, x, y, layer, false);
		return textDrawable;
	}
	/**
	 * Unlike buildText, this sets no spacing and no debug style, and it passes the zoom flag
	 * through.
	 */
	public TextDrawable buildTextAligned(int alignment,
			float x, float y, int layer, int maxDigits, boolean zoomed) {
		TextDrawable textDrawable = (TextDrawable) GLRegistry.pool.textDrawables.acquire();
		textDrawable.init(alignment, glyphs, maxDigitWidth);
		textDrawable.setMaxDigits(maxDigits);

		GLRegistry.renderer.drawInternal(textDrawable, x, y, layer, zoomed);
		return textDrawable;
	}
	
}
