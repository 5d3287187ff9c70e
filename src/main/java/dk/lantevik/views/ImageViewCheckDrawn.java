/*
 * Image view acting as a LoadingView: after its next draw it posts a one-shot Runnable to the UI
 * queue.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.LoadingView;

public class ImageViewCheckDrawn extends ImageView implements LoadingView {
    public ImageViewCheckDrawn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Runnable drawCallback;

    public ImageViewCheckDrawn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCheckDrawn(Context context) {
        super(context);
    }

    @Override
    public void setDrawCallback(Runnable callback) {
        this.drawCallback = callback;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawCallback != null) {
            // Posting rather than running lets the callback start after the current draw pass;
            // clearing it keeps later redraws from repeating it.
            post(drawCallback);
            drawCallback = null;
        }
    }
}
