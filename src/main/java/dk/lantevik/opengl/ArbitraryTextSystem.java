package dk.lantevik.opengl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.core.TextBatch;
import app.core.TextTextureSource;

import java.util.HashMap;

/**
 * Texturizes arbitrary characters by creating a texture for each on demand. It
 * also provides helpers for digits.
 */
public class ArbitraryTextSystem {
	public final HashMap<Character, Glyph> glyphs = new HashMap<>();
	public final HashMap labels = new HashMap<>();
	public final TextureLibrary library;
	public final Paint paint;
	public final float digitHeight;
	public final float digitAdvance;
	public final float textSize;
	public final float ascent;
	public final float descent;
	public final TextBitmapFactory fontAtlas;
	public final char[] charBuffer = new char[1];
	public final float[] widthBuffer = new float[1];

	public static Paint createPaint(float sizePx, int color, float shadow) {
		Paint paint = new Paint();
		// The text size is in screen-independent units and is scaled to pixels and truncated to an
		// int here.
		int adaptedSize = (int) (sizePx * GLRegistry.screenInfo.scale);
		
		paint.setTextSize(adaptedSize);
		paint.setAntiAlias(true);

		Typeface tf = GLRegistry.activity.getTypeface();
		paint.setTypeface(tf);
		paint.setColor(color);
		if (shadow > 0) {
			paint.setShadowLayer(1, shadow, shadow, Color.BLACK);
		}
		return paint;
	}

	public ArbitraryTextSystem(TextureLibrary library, float textSize) {
		this(library, textSize, Color.WHITE, 0);
	}

	public ArbitraryTextSystem(TextureLibrary library, float textSize, int color, int shadow) {
		this.textSize = textSize;
		this.library = library;
		this.paint = createPaint(textSize, color, shadow);

		// Paint reports ascent as negative; it is negated so ascent is a positive distance.
		this.ascent = -paint.ascent();
		this.descent = paint.descent();

		fontAtlas = new TextBitmapFactory(Bitmap.Config.ARGB_4444, shadow);

		// digitAdvance is measured once at construction, which also creates and caches the glyph
		// for '0'.
		digitAdvance = getAdvance('0');

		// Glyph height is divided by the screen scale to return to the same units as advance.
		digitHeight = (fontAtlas.layoutText(paint, "0").height) / GLRegistry.screenInfo.scale;
	}

	public void preloadGlyphs(String chars) {
		for (int i = 0; i < chars.length(); i++) {
			getGlyphTexture(chars.charAt(i));
		}
	}

	public class Glyph {
		public final GLTexture texture;
		/** Character width divided by the screen scale */
		public final float advance;

		public Glyph(GLTexture texture, float width) {
			super();
			this.texture = texture;
			this.advance = width;
		}
	}

	public final char normalizeChar(char c) {
		return c;
	}

	/**
	 * @return the summed advance of the chars from offset up to end
	 */
	public float measureRange(String text, int offset, int end) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		float w = 0f;
		// offset and end are not range checked; values outside the text make charAt throw.
		for (int i = offset; i < end; i++) {
			w += getAdvance(text.charAt(i));
		}

		return w;
	}

	public final float measureChar(char c) {
		c = normalizeChar(c);
		charBuffer[0] = c;
		paint.getTextWidths(charBuffer, 0, 1, widthBuffer);
		return widthBuffer[0];
	}

	/**
	 * Only creates/stores a texture for the requested char
	 */
	public final Glyph getGlyph(char c) {
		c = normalizeChar(c);

		// The width is measured on every call but used only when the glyph is new.
		float charWidth = measureChar(c);
		Glyph glyph = glyphs.get(c);
		// Creates new only if it is not present
		if (glyph == null) {
			// Each new character gets its own texture with a fresh negative id; glyphs are never
			// evicted from the map.
			GLTexture t = library.createNewTexture( //
					new TextTextureSource(fontAtlas, paint, new String[] {String.valueOf(c)}), //
					TextureLibrary.TileType.UNTILED, TextureLibrary.RenderType.DEFAULT_NICE //
			);
			t.debugInfo = String.valueOf(c);
			float advance = charWidth / GLRegistry.screenInfo.scale;
			glyph = new Glyph(t, advance);
			glyphs.put(c, glyph);
		}
		return glyph;
	}

	public final Glyph getDigitGlyph(int digit) {
		// 48 is the character code of '0', so digits 0 to 9 map to '0' to '9'; other values give
		// other characters without a check.
		char c = (char) (digit + 48);
		return getGlyph(c);
	}

	/** The texture of the character is cached and loaded before returning */
	public GLTexture getGlyphTexture(char c) {
		GLTexture t = getGlyph(c).texture;
		// Forces the upload now, so the first draw does not have to decode it.
		t.load();
		return t;
	}

	public float getAdvance(char c) {
		return getGlyph(c).advance;
	}

	public float getDigitAdvance() {
		return digitAdvance;
	}

	public float getDigitHeight() {
		return digitHeight;
	}

	public float getDigitWidth(int digit) {
		return getDigitGlyph(digit).advance;
	}

	/**
	 * @param text
	 * @return the summed advance of all chars in the text
	 */
	public float measureText(String text) {
		if (text == null) {
			throw new IllegalArgumentException("null text");
		}
		return measureRange(text, 0, text.length());
	}

	/**
	 * @param s string to render
	 * @param x x position
	 * @param y y position
	 * @param layer draw layer
	 * @param color int color
	 * @param debugInfo passed on to the renderer
	 * @return the pooled label
	 */
	public TextBatch createLabel(String s, float x, float y, int layer, int color, boolean debugInfo) {
		// The label comes from a shared pool and is registered with the renderer immediately; the
		// caller gets it back to update or release.
		TextBatch l = (TextBatch) GLRegistry.pool.stringPool.acquire(); //
		l.setText(s, this);
		l.setColor(color);
		GLRegistry.renderer.addLabel(l, //
				x, y, layer, //
				debugInfo //
		);
		return l;
	}

	@Override
	public String toString() {
		return "ArbitraryTextSystem [textSize=" + textSize + ", #mDigitTextures=" + glyphs.size() + ", #labels=" + labels.size() + "]";
	}

}
