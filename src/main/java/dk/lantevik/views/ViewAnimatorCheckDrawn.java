/*
 * ViewAnimator that, as a LoadingView, posts its one-shot callback after drawing itself and its
 * current child.
 */
package dk.lantevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

import app.core.LoadingView;

/**
 * Overriding {@link ViewAnimator} to add a callback interface on {@link ViewAnimator#draw(android.graphics.Canvas)}.
 */
public class ViewAnimatorCheckDrawn extends ViewAnimator implements LoadingView {

    public Runnable drawCallback;

    public ViewAnimatorCheckDrawn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAnimatorCheckDrawn(Context context) {
        super(context);
    }

    @Override
    public void setDrawCallback(Runnable callback) {
        this.drawCallback = callback;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The callback is cleared once posted, so it runs once per setDrawCallback() call however
        // often the view redraws.
        if (drawCallback != null) {
            post(drawCallback);
            drawCallback = null;
        }
    }
}
