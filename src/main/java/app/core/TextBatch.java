/*
 * Draws a string by reusing one Sprite for every character. Each glyph's texture is set on it and
 * drawn further right by the glyph advances summed so far, times zoom.
 */
package app.core;

import dk.lantevik.opengl.ArbitraryTextSystem;

/**
 * A line of text drawn glyph by glyph from the textures of an ArbitraryTextSystem.
 */
public class TextBatch extends BaseRenderable {
	public String text = "";
	public ArbitraryTextSystem textSystem;
	public int color = -1;
	public final Sprite glyph = new Sprite();

	public void setText(String text, ArbitraryTextSystem textSystem) {
		this.text = text;
		this.textSystem = textSystem;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void draw(float x, float y, float zoom, float targetScale, float smoothness) {
		// Advances are summed unzoomed and scaled when drawn. With glyph advances of 10 and 12 at
		// zoom 2, the third glyph starts at x + 44.
		float advance = 0;
		glyph.setColor(color);
		for (int i = 0; i < text.length(); i++) {
			ArbitraryTextSystem.Glyph g = textSystem.getGlyph(text.charAt(i));
			glyph.setTexture(g.texture);
			glyph.draw(x + advance * zoom, y, zoom, targetScale, smoothness);
			advance += g.advance;
		}
	}

	@Override
	public void reset() {
		super.reset();
		text = "";
		textSystem = null;
		color = -1;
	}
}
