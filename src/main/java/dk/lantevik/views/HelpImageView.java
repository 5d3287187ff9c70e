package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.core.BitmapUtils;
import app.core.DebugFlags;

public class HelpImageView extends View {
    /**
     * Current background.
     */
    public Bitmap background;
    /**
     * View width and height.
     */
    public int width, height;
    /**
     * Source and overlay image resources.
     */
    public int imageRes, overlayRes;
    /**
     * True if source has overlay image.
     */
    public boolean hasOverlay;
    /**
     * True once an image has been set and the background may be built.
     */
    public boolean needsLoad;
    /**
     * Context used to load resources.
     */
    public final Context context;

    /**
     * Draw a vertical gradient of the given colour into the rectangle,
     * going from alpha <code>aFrom</code> at the top to <code>aTo</code> at the bottom.
     */
    public static void drawGradient(Canvas canvas, Rect r, int rgb, int aFrom, int aTo) {
        int colours[] = new int[2];
        colours[0] = Color.argb(aFrom, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        colours[1] = Color.argb(aTo, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        
        GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colours);
        grad.setBounds(r.left, r.top, r.right, r.bottom);
        grad.draw(canvas);
    }

    /**
     * Create a matrix with the specified translate and scale parameters.
     * 
     * @param x translate X
     * @param y translate Y
     * @param sx scale X
     * @param sy scale Y
     */
    public static Matrix createMatrix(float x, float y, float sx, float sy) {
        final Matrix m = new Matrix();
        m.reset();
        m.setScale(sx, sy);
        m.postTranslate(x, y);
        return m;
    }

    /**
     * Recycle background (if any).
     */
    public final void recycleBackground() {
        if (background != null) {
            background.recycle();
            background = null;
        }
    }

    /**
     * Build background bitmap for specified image.
     */
    public final void buildBackground(int imageRes, int width, int height) {
        recycleBackground();
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;

        final Bitmap sourceBitmap = BitmapUtils.decodeResourceWithOptions(
                context.getResources(), imageRes, opts);
        
        final Bitmap bm = scaleBitmap(sourceBitmap, width, height);
        sourceBitmap.recycle();
        
        final Canvas canvas = new Canvas(bm);
        if (hasOverlay) {
            // Overlay scale is relative to a 480-pixel height; for example, a view 720 high scales
            // the overlay by 1.5 and places it from y=360.
            final float scale = height / 480f;
            final Bitmap overlayBitmap = BitmapUtils.decodeResourceWithOptions(context.getResources(), overlayRes, opts);
            canvas.drawBitmap(overlayBitmap, createMatrix(0, height / 2, scale, scale), null);
            overlayBitmap.recycle();
        }

        // Dark bands at top and bottom: opaque-ish band over the first eighth, fading out by the
        // second eighth; mirrored over the last quarter. With height 800: 0-100 solid, 100-200
        // fade, 600-700 fade in, 700-800 solid.
        int h = height / 8;
        // Alpha 153 is 60 percent of 255.
        drawGradient(canvas, new Rect(0, 0, width, h), 0xFF000000, 153, 153);
        drawGradient(canvas, new Rect(0, h, width, height * 2 / 8), 0xFF000000, 153, 0);
        h = height * 7 / 8;
        drawGradient(canvas, new Rect(0, height * 6 / 8, width, h), 0xFF000000, 0, 153);
        drawGradient(canvas, new Rect(0, h, width, height), 0xFF000000, 153, 153);

        // Background keeps a reference to bm, which is recycled later through recycleBackground().
        setBackgroundDrawable(new BitmapDrawable(bm));
        background = bm;
    }

    /**
     * Scale bitmap to the given height, preserving aspect ratio, and draw it
     * horizontally centred on a new bitmap of the given size.
     * 
     * @param bitmap bitmap to scale
     * @param width desired bitmap width
     * @param height desired bitmap height
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        final Bitmap bm = BitmapUtils.createBitmap(width, height, Bitmap.Config.RGB_565);
        final Canvas c = new Canvas(bm);

        // Scale is driven by height only; a wider source is cropped and a narrower one leaves
        // bars, since x may be negative or positive.
        final float scale = (float) height / (float) bitmap.getHeight();
        final float x = (width - bitmap.getWidth() * scale) / 2;
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        c.drawBitmap(bitmap, createMatrix(x, 0, scale, scale), paint);
        return bm;
    }

    public final void refresh() {
        // Nothing is built until both an image is set and the view has a non-zero size, whichever
        // comes last.
        if (needsLoad && width != 0 && height != 0) {
            buildBackground(imageRes, width, height);
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            width = w;
            height = h;

            refresh();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(DebugFlags.focusLogEnabled){ DebugFlags.warn("FourPixels", "onWindowFocusChanged: "+ hasWindowFocus);}

        if(!hasWindowFocus){
            // The drawable is detached before recycling so the recycled bitmap is never drawn.
            setBackgroundDrawable(null);
            recycleBackground();
        } else{
            refresh();
        }
    }

    /**
     * Set image resource to <code>imageRes</code>.
     */
    public void setImage(int imageRes) {
        this.imageRes = imageRes;
        needsLoad = true;
        // Clears any overlay flag so the new image is drawn without the previous overlay.
        hasOverlay = false;
        this.refresh();
    }

    public HelpImageView(Context context) {
        super(context);
        this.context = context;
    }

    public HelpImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HelpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
