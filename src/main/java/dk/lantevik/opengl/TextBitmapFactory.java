package dk.lantevik.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.core.BaseComponent;
import app.core.BitmapUtils;

/**
 * Creates {@link Bitmap}s with text drawn on an optional background drawable.
 */
public class TextBitmapFactory extends BaseComponent {

	public static class TextLayout {
		public int ascent;
		public int descent;
		/** widest text line plus the padding */
		public int textWidth;
		public int lineHeight;
		public int textHeight;
		public int width;
		public int height;

		public Rect paddingRect;
	}

	public final Bitmap.Config config;

	/**
	 * Padding added to the width of the text.
	 */
	public final int padding;

	public boolean includeDescent;

	public TextBitmapFactory(final Bitmap.Config config, final int padding) {
		this.config = config;
		this.padding = padding;
	}

	/**
	 * See {@link #computeLayout(Drawable, Paint, int, int, Rect, String...)}
	 */
	public TextLayout layoutText(final Paint style, final String... text) {
		return computeLayout(null, style, 0, 0, null, text);
	}

	/**
	 * Measure and layout the passed in text but do not render it.
	 * 
	 * @param d
	 *          drawable to draw as background, may be <code>null</code>. If defined, its paddings and
	 *          minimum size are used
	 * @param style
	 *          text style; no text is laid out if <code>null</code>
	 * @param layoutWidth
	 *          minimum width
	 * @param layoutHeight
	 *          minimum height
	 * @param layoutPadding
	 *          extra padding, may be <code>null</code>
	 * @param text
	 *          the lines of text
	 * @return the required measurements, including the size
	 */
	public TextLayout computeLayout(final Drawable d, final Paint style, final int layoutWidth,
			final int layoutHeight, final Rect layoutPadding, final String... text) {
		// Text needs both the lines and a style; either null gives a layout with no text.
		final boolean hasText = text != null && style != null;
		final Rect padding = getPaddingRect(d, layoutPadding);
		/* the minimum size is at least the drawable's minimum size */
		final int minimumWidth = d == null ? layoutWidth : Math.max(layoutWidth,
				d.getMinimumWidth());
		final int minimumHeight = d == null ? layoutHeight : Math.max(layoutHeight,
				d.getMinimumHeight());
		// For example, widest line 97.3 rounds up to 98, and padding 4 gives 102.
		final int maxWidth = hasText ? measureMaxWidth(style, text) + this.padding : 0;
		final int ascent = hasText ? (int) Math.ceil(-style.ascent()) : 0;
		final int descent = hasText ? (int) Math.ceil(style.descent()) : 0;
		final int lineHeight = ascent + descent;
		// The lines stack with no spacing; e.g. 3 lines of height 20 with descent 5 give 60, or 55
		// with includeDescent.
		final int textHeight = hasText ? text.length * lineHeight - (includeDescent ? descent : 0) : 0;
		final int dheight = padding.top + padding.bottom;
		final int dwidth = padding.left + padding.right;
		// The size is the larger of the minimum and the text plus padding.
		final int vh = Math.max(minimumHeight, textHeight + dheight);
		final int vw = Math.max(minimumWidth, maxWidth + dwidth);
		final TextLayout result = new TextLayout();

		result.ascent = ascent;
		result.descent = descent;
		result.textWidth = maxWidth;
		result.lineHeight = lineHeight;
		result.textHeight = textHeight;
		result.width = vw;
		result.height = vh;
		result.paddingRect = padding;

		return result;
	}

	public int measureMaxWidth(final Paint style, final String... text) {
		int maxWidth = 0;
		// Throws on a null element in text.
		for (int i = 0; i < text.length; i++) {
			maxWidth = Math.max(maxWidth, (int) Math.ceil(style.measureText(text[i])));
		}
		return maxWidth;
	}

	public Bitmap renderText(final Paint style, final String... text) {
		return renderBitmap(null, style, text);
	}

	/**
	 * Creates a bitmap with the background drawable stretched over it and the text lines drawn centered
	 * within the free space, aligned according to the text align of the style.
	 * 
	 * @param d
	 *          the background drawable, may be <code>null</code>
	 * @param style
	 *          sets text appearance
	 * @param layoutWidth
	 *          minimum width
	 * @param layoutHeight
	 *          minimum height
	 * @param layoutPadding
	 *          extra padding, may be <code>null</code>
	 * @param text
	 *          the lines of text
	 * @return a bitmap large enough to hold the given text and background
	 * @see BitmapUtils#createBitmap(int, int, android.graphics.Bitmap.Config)
	 */
	public Bitmap renderBitmapAt(final Drawable d, final Paint style, final int layoutWidth,
			final int layoutHeight, final Rect layoutPadding, final String... text) {
		final boolean hasDrawable = d != null;
		final boolean hasText = text != null && style != null;
		final TextLayout metrics = computeLayout(d, style, layoutWidth, layoutHeight, layoutPadding, text);
		final Rect padding = metrics.paddingRect;
		final int ascent = metrics.ascent;
		final int lineHeight = metrics.lineHeight;
		final int dy = padding.top + padding.bottom;
		final int dx = padding.left + padding.right;
		final int width = metrics.width, height = metrics.height;
		/* center the text within the free space */
		final int dMaxX = (width - dx - metrics.textWidth) / 2;
		final int dMaxY = (height - dy - metrics.textHeight) / 2;
		final Paint.Align alignment = style != null ? style.getTextAlign() : null;
		int dPaintX = 0;
		if (alignment == Paint.Align.CENTER) {
			// Moves the drawing origin so centered or right-aligned text lands inside the text
			// box.
			dPaintX = (metrics.textWidth - this.padding) / 2;
		}
		else if (alignment == Paint.Align.RIGHT) {
			dPaintX = metrics.textWidth - this.padding;
		}
		final Bitmap b = BitmapUtils.createBitmap(width, height, config);
		final Canvas c = new Canvas(b);
		BitmapUtils.disableDensityScaling(c);

		// Clears the new bitmap to transparent before the background and text are drawn on it.
		b.eraseColor(Color.TRANSPARENT);

		if (hasDrawable) {
			d.setBounds(0, 0, width, height);
			d.draw(c);
		}
		if (hasText) {
			for (int i = 0; i < text.length; i++) {
				// Each baseline is one ascent below the top of its line.
				c.drawText(text[i], padding.left + dPaintX + dMaxX, i * lineHeight + ascent + padding.top
						+ dMaxY, style);
			}
		}

		return b;
	}

	public Bitmap renderBitmap(final Drawable d, final Paint style, final String... text) {
		return renderBitmapAt(d, style, 0, 0, null, text);
	}

	public final Rect getPaddingRect(final Drawable d, final Rect layoutPadding) {
		final Rect padding = new Rect();
		if (d != null) {
			d.getPadding(padding);
		}
		if (layoutPadding != null) {
			padding.left += layoutPadding.left;
			padding.top += layoutPadding.top;
			padding.right += layoutPadding.right;
			padding.bottom += layoutPadding.bottom;
		}
		return padding;
	}
}
