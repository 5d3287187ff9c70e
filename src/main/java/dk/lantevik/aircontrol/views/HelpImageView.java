package dk.lantevik.aircontrol.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class HelpImageView extends View {
	private Bitmap image;
	private Bitmap overlay;
	private int viewWidth;
	private int viewHeight;

	public HelpImageView(Context context) {
		super(context);
	}

	public HelpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HelpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This is called during layout when the size of this view has changed. If
	 * you were just added to the view hierarchy, you're called with the old
	 * values of 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size of zero keeps the last good dimensions so setImage can still build later.
		if (w != 0 && h != 0) {
			viewWidth = w;
			viewHeight = h;
			// Without an image the background is built later, when setImage supplies one.
			if (image != null) {
				buildBackground(w, h);
			}
		}
		System.gc();
	}

	/**
	 * Scales the bitmap to the given height and centers it horizontally in a
	 * new bitmap of the given size.
	 * 
	 * @param bitmap
	 * @param screenWidth
	 * @param screenHeight
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
		// RGB_565 has no alpha, so areas outside the scaled image stay black.
		Bitmap scaledBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		Canvas newCanvas = new Canvas(scaledBitmap);

		// Height fills the view and width keeps the aspect ratio; a 320 high image in a 480x800
		// view scales by 1.5 and a 400 wide one becomes 600, offset (800-600)/2 = 100 px.
		float scaleY = screenHeight / (float) bitmap.getHeight();
		float scaleX = scaleY;
		float translateX = (screenWidth - (bitmap.getWidth() * scaleX)) / 2;
		float translateY = 0;
		Paint p = new Paint();
		p.setFilterBitmap(true);
		newCanvas.drawBitmap(bitmap, createMatrix(translateX, translateY, scaleX, scaleY), p);
		return scaledBitmap;
	}

	public static Matrix createMatrix(float x, float y, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.reset();
		// Scale is applied first and the translation after, so offsets are in view pixels.
		matrix.setScale(sx, sy);
		matrix.postTranslate(x, y);
		return matrix;
	}

	private void buildBackground(int w, int h) {
		Bitmap bg = scaleBitmap(image, w, h);
		Canvas c = new Canvas(bg);
		// overlay is drawn on the lower half, scaled relative to a 480 pixel height
		if (overlay != null) {
			// On a 240 high view the overlay is drawn at half size starting at y = 120.
			float zoom = h / 480.0f;
			c.drawBitmap(overlay, createMatrix(0, h / 2, zoom, zoom), null);
		}

		// Bands darken the top and bottom eighths fully and fade over the next eighth toward the
		// middle; 102 of 255 is about 40% opacity.
		drawGradientBand(c, new Rect(0, 0, w, h / 8), Color.BLACK, 102, 102);
		drawGradientBand(c, new Rect(0, h / 8, w, (h * 2) / 8), Color.BLACK, 102, 0);
		drawGradientBand(c, new Rect(0, (h * 6) / 8, w, (h * 7) / 8), Color.BLACK, 0, 102);
		drawGradientBand(c, new Rect(0, (h * 7) / 8, w, h), Color.BLACK, 102, 102);

		setBackgroundDrawable(new BitmapDrawable(bg));
	}

	private static void drawGradientBand(Canvas c, Rect area, int color, int alphaFrom,
			int alphaTo) {
		int[] colors = { Color.argb(alphaFrom, Color.red(color), Color.green(color), Color
				.blue(color)),
				Color.argb(alphaTo, Color.red(color), Color.green(color), Color.blue(color)) };
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		d.setBounds(area.left, area.top, area.right, area.bottom);
		d.draw(c);
	}

	public void setOverlay(Bitmap overlay) {
		// Takes effect only on the next background build, from setImage or a size change.
		this.overlay = overlay;
	}

	public void setImage(Bitmap image) {
		this.image = image;
		if (viewWidth != 0 && viewHeight != 0) {
			buildBackground(viewWidth, viewHeight);
			invalidate();
		}
	}
}
