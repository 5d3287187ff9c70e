/*
 * Draws the inherited shape and then erases a rectangle from it, leaving a transparent hole. draw
 * wraps this in an offscreen layer so the DST_OUT mask clears only the drawable's own pixels. That
 * layer is the host View's hardware layer when the callback is a View, and a canvas saveLayer
 * otherwise. The hole rectangle is kept in bounds and changed through the float setBounds
 * overloads, which redraw only when a value actually changes.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CutoutDrawable extends BaseDrawable {

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds;
    public int saveCount;

    public CutoutDrawable() {
        this(null);
    }

    public CutoutDrawable(ShapeModel shapePathModel) {
        super(shapePathModel != null ? shapePathModel : new ShapeModel());
        initPaint();
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        beginLayer(canvas);
        super.draw(canvas);
        // White fill with DST_OUT removes the destination pixels under the rectangle; an empty
        // rectangle removes nothing.
        canvas.drawRect(bounds, maskPaint);
        restoreLayer(canvas);
    }

    public boolean hasBounds() {
        return !bounds.isEmpty();
    }

    /**
     * Restores only when beginLayer took the saveLayer path, because saveCount is set only there.
     */
    public final void restoreLayer(Canvas canvas) {
        if (!isViewCallback(getCallback())) {
            canvas.restoreToCount(saveCount);
        }
    }

    public final void beginLayer(Canvas canvas) {
        Drawable.Callback callback = getCallback();
        if (isViewCallback(callback)) {
            View view = (View) callback;
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            saveLayer(canvas);
        }
    }

    /**
     * An all-zero rectangle is empty, so hasBounds returns false and draw cuts nothing.
     */
    public void resetBounds() {
        setBounds(0f, 0f, 0f, 0f);
    }

    public void setBoundsRect(RectF bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Equal values are skipped to avoid redraws; setting (0,0,10,10) twice invalidates only once.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        if (left != bounds.left
                || top != bounds.top
                || right != bounds.right
                || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public final void saveLayer(Canvas canvas) {
        saveCount =
                canvas.saveLayer(
                        0, 0, canvas.getWidth(), canvas.getHeight(), null);
    }

    public final void initPaint() {
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public final boolean isViewCallback(Drawable.Callback callback) {
        return callback instanceof View;
    }
}
