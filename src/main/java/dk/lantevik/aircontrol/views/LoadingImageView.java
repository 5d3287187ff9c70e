/*
 * Draws a loading frame bitmap, chosen by view height in onSizeChanged, centred horizontally at
 * the top of the view over whatever the base View draws.
 */
package dk.lantevik.aircontrol.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dk.lantevik.aircontrol.R;

import unnamed.DebugFlags;
import unnamed.ImageLoader;

public class LoadingImageView extends View {
	/**
	 * Drawable id chosen from the height at the last nonzero resize; every draw reads it.
	 */
	private int frameResId;
	
	public LoadingImageView(Context context) {
		super(context);
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadingImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    public void draw(Canvas canvas) {
		super.draw(canvas);
		Bitmap frameBmp = ImageLoader.getBitmap(frameResId);
		// The reflective call runs on every draw, but only when DebugFlags.canvasDensitySupported
		// is set; any failure is logged under ImageLoader's name and the bitmap is still drawn.
		if (DebugFlags.canvasDensitySupported) {
            // disable density scaling of the canvas
            try {
                Method setDensity = canvas.getClass().getMethod("setDensity", Integer.TYPE);
                setDensity.invoke(canvas, new Integer(0));
            } catch (SecurityException e) {
                Log.e(ImageLoader.class.getSimpleName(), "Unable to get method setDensity on canvas", e);
            } catch (IllegalArgumentException e) {
                Log.e(ImageLoader.class.getSimpleName(), "Unable to invoke setDensity on Canvas", e);
            } catch (IllegalAccessException e) {
                Log.e(ImageLoader.class.getSimpleName(), "Unable to invoke setDensity on Canvas", e);
            } catch (InvocationTargetException e) {
                Log.e(ImageLoader.class.getSimpleName(), "Unable to invoke setDensity on Canvas", e);
            } catch (NoSuchMethodException e) {
                Log.e(ImageLoader.class.getSimpleName(), "Unable to invoke setDensity on Canvas", e);
            }
        }
		// Integer centring: a view 800 wide and a bitmap 200 wide give x = 300; a bitmap wider
		// than the view gets a negative x and is clipped on both sides.
		canvas.drawBitmap(frameBmp, (getWidth() - frameBmp.getWidth()) / 2, 0, null);
	}

	/**
	 * This is called during layout when the size of this view has changed. If
	 * you were just added to the view hierarchy, you're called with the old
	 * values of 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && h != 0) {
			// Height picks the frame: 240 gives loading1, 300 gives loading2, and 360 or more
			// gives loading3; a zero size keeps the earlier choice.
			if (h < 270) {
				frameResId = R.drawable.loading1;
			} else if (h < 360) {
				frameResId = R.drawable.loading2;
			} else {
				frameResId = R.drawable.loading3;
			}
		}
	}
}
