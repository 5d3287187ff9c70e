package dk.lantevik.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.core.BitmapUtils;
import app.core.BuildFlags;
import app.core.SdkInfo;

import dk.lantevik.aircontrol.R;

/**
 * Draws a loading image chosen for the view height, scaled to the view
 * size when it does not fit.
 */
public class LoadingImageView extends SimpleLoadingImageView {
    public final Context context;

    public int imageRes;
    public int viewHeight, viewWidth;

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoadingImageView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Decoded on every draw and recycled at the end, so no bitmap is kept between frames.
        final Bitmap image = BitmapUtils.decodeResource(this.context.getResources(), imageRes);
        canvas.setDensity(Bitmap.DENSITY_NONE);

        final Paint p = new Paint();
        p.setDither(true);

        // Stretches to the view whenever the height differs or the image is narrower than the
        // view, which can distort the aspect ratio.
        if(this.viewHeight != image.getHeight() || this.viewWidth > image.getWidth()){
            // scale the image to the view size
            if(SdkInfo.sdkVersion >= 10){
                // Filtering is enabled only on API level 10 and above.
                p.setFilterBitmap(true);
            }
            
            final Matrix m = new Matrix();
            m.setScale((float)viewWidth / image.getWidth(), (float)viewHeight / image.getHeight());
            
            canvas.drawBitmap(image, m, p);
        } else{
            // image fits the view height; draw it horizontally centred
            canvas.drawBitmap(image, (this.getWidth() - image.getWidth()) / 2, 0, p);
        }

        // A hardware canvas only records the draw, so its bitmap must stay until it is drawn.
        if (!canvas.isHardwareAccelerated()) {
            image.recycle();
        }
    }

    /**
     * Records the view size and selects the loading image resource for it.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are ignored so the last real size and image stay in effect.
        if(w != 0 && h != 0){
            viewHeight = h;
            viewWidth = w;

            // The HD image takes priority over any height; heights other than 240 and 320 use the
            // 480 image, which draw() then scales.
            if (BuildFlags.hdEnabled) {
                this.imageRes = R.raw.loadingimage_hd;
            } else if (viewHeight == 240) {
                this.imageRes = R.raw.loadingimage_240;
            } else if (viewHeight == 320) {
                this.imageRes = R.raw.loadingimage_320;
            } else {
                this.imageRes = R.raw.loadingimage_480;
            }
        }
    }
}
