package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * Draws a number from the digit glyphs of a SymbolFont (glyph i is digit i), each digit in a cell
 * of the widest digit's width.
 */
public class TextDrawable extends BaseRenderable {
	public GLTexture[] glyphs;
	public float cellWidth;
	/** 0 left, 1 centred, 2 right of the position. */
	public int alignment;
	public int style;
	public int spacing;
	public int maxDigits;
	public int value;
	public final Sprite glyph = new Sprite();

	public void init(int alignment, GLTexture[] glyphs, float cellWidth) {
		this.alignment = alignment;
		this.glyphs = glyphs;
		this.cellWidth = cellWidth;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setMaxDigits(int maxDigits) {
		this.maxDigits = maxDigits;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public void draw(float x, float y, float zoom, float targetScale, float smoothness) {
		// The sign is dropped, so -42 draws as 42.
		String digits = Integer.toString(Math.abs(value));
		if (maxDigits > 0 && digits.length() > maxDigits) {
			// The lowest digits are kept, so 12345 with maxDigits 3 draws 345.
			digits = digits.substring(digits.length() - maxDigits);
		}
		float step = cellWidth + spacing;
		// Example: 3 digits, cellWidth 10 and spacing 2 give a step of 12. Centred text starts 18
		// left of x, and right-aligned text 36 left.
		float left = x - alignment * digits.length() * step / 2;
		for (int i = 0; i < digits.length(); i++) {
			// glyphs needs ten entries, digits 0 to 9 in order.
			glyph.texture = glyphs[digits.charAt(i) - '0'];
			glyph.draw(left + i * step, y, zoom, targetScale, smoothness);
		}
	}

	@Override
	public void reset() {
		super.reset();
		value = 0;
		style = 0;
		spacing = 0;
		maxDigits = 0;
	}
}
