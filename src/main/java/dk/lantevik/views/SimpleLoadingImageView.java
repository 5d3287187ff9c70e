/*
 * Base of LoadingImageView, which paints its own image after super.draw(); the callback is posted
 * before that image is painted but, being queued, runs only after the whole draw pass.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.LoadingView;

/**
 * Image view that posts a one-shot callback after it has been drawn.
 */
public class SimpleLoadingImageView extends ImageView implements LoadingView {
    public SimpleLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Runnable drawCallback;

    public SimpleLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLoadingImageView(Context context) {
        super(context);
    }

    @Override
    public void setDrawCallback(Runnable callback) {
        // Setting a new callback before the next draw replaces the pending one; passing null
        // cancels it.
        this.drawCallback = callback;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawCallback != null) {
            post(drawCallback);
            drawCallback = null;
        }
    }
}
