package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A touch listener that makes it possible for the user to long press and then drag in the same motion to select on a popup.
 */
public abstract class LongPressForwardingListener implements View.OnTouchListener,
        View.OnAttachStateChangeListener {

    /**
     * Runnable for sending cancel event to the view<br>
     * Posted with {@link #longPressTimeout}
     */
    public Runnable longPressRunnable;
    /**
     * Runnable for stopping parent views from intercepting the touch-events<br>
     * Posted with {@link #tapTimeout}
     */
    public Runnable disallowInterceptRunnable;
    /**
     * Timeout after which a tap is detected
     */
    public final int tapTimeout;
    /**
     * Timeout after which a long tap is detected
     */
    public final int longPressTimeout;
    /**
     * The minimal distance before detecting a drag
     */
    public final float touchSlop;

    /**
     * The view that this listener is attached to
     */
    public final View view;
    /**
     * Whether the touches are currently being forwarded
     */
    public boolean forwarding;
    /**
     * The currently active pointer
     */
    public int activePointerId;
    /**
     * Temp array for calculations
     */
    public final int[] tmpLocation = new int[2];

    public LongPressForwardingListener(View view) {
        this.view = view;
        // Must be long-clickable or sendCancelEvent returns early.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts, so the popup opens sooner than a system
        // long press. With 100 and 500 ms this gives 300.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Static helper that checks if the x, y coordinate is inside a view
     *
     * @param v    the view to check if the x, y coordinate is within
     * @param x    The x coordinate
     * @param y    The y coordinate
     * @param slop The maximum distance outside the view
     * @return true if the x, y coordinate is within the view or within the maximum distance outside the view specified by {@code slop}
     */
    public static boolean isInsideView(View v, float x, float y, float slop) {
        return (x >= -slop) && (y >= -slop)
                && (x < (float) (v.getRight() - v.getLeft()) + slop)
                && (y < (float) (v.getBottom() - v.getTop()) + slop);
    }

    /**
     * Called when a long press is detected, shows the popup if it isn't showing
     *
     * @return Whether the event should be forwarded
     */
    public boolean startLongPress() {
        final ShowablePopup popup = getPopup();
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
        return true;
    }

    /**
     * Called when forwarding to the popup stops, dismisses the popup if it is showing
     *
     * @return true to stop forwarding
     */
    public boolean dismissPopup() {
        final ShowablePopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }


    /**
     * Sends a cancel event to the view and forwards all the following events to the popup
     * returned by {@link #getPopup}
     */
    public void sendCancelEvent() {
        //Clear callback
        cancelPendingCallbacks();
        // Leaves without a popup or forwarding when the view is disabled or long-clickable; the
        // constructor sets it long-clickable.
        if (!view.isEnabled() || view.isLongClickable())
            return;
        if (!startLongPress())
            return;

        //Start forwarding
        view.getParent().requestDisallowInterceptTouchEvent(true);
        final long now = SystemClock.uptimeMillis();
        // The cancel ends the view's own press handling, so it does not also fire a click.
        final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
        forwarding = true;
    }

    /**
     * Forwards a motion event to the popup returned by {@link #getPopup()}
     *
     * @param parentEvent The event to forward relative to the view bounds
     * @return Whether forwarding should continue
     */
    public final boolean forwardEventToPopup(MotionEvent parentEvent) {
        final View src = view;
        final ShowablePopup popup = getPopup();
        if (popup == null || !popup.isShowing())
            return false;

        ForwardingListView dst = (ForwardingListView) popup
                .getListView();
        if (dst == null || !dst.isShown()) {
            return false;
        }

        // Convert event to destination-local coordinates.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(parentEvent);
        // Moves the event from source coordinates to screen and then to list coordinates, both
        // through tmpLocation. This step reuses the shared array, so it is not reentrant.
        offsetToScreen(src, dstEvent);
        offsetFromScreen(dst, dstEvent);

        // Forward converted event to destination view, then recycle it.
        final boolean handled = dst.onForwardedEvent(dstEvent, activePointerId);
        dstEvent.recycle();

        // Always cancel forwarding when the touch stream ends.
        final int action = parentEvent.getActionMasked();
        final boolean keepForwarding =
                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;

        return handled && keepForwarding;
    }

    /**
     * Returns the popup to forward the touch events to
     *
     * @return The popup that should receive the forwarded events, or null if no popup should receive the events
     */
    public abstract ShowablePopup getPopup();

    /**
     * Cancels all pending runnables
     */
    public final void cancelPendingCallbacks() {
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        if (disallowInterceptRunnable != null) {
            view.removeCallbacks(disallowInterceptRunnable);
        }
    }

    /**
     * Checks if a tap or drag is in progress and posts cancel runnables
     *
     * @return true if the pointer was dragged outside the view
     */
    public final boolean handleDownOrMove(MotionEvent event) {
        final View src = view;
        if (!src.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPendingCallbacks();
                break;

            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // The runnables are created once and then reused on every touch.
                if (disallowInterceptRunnable == null) {
                    disallowInterceptRunnable = new DisallowInterceptRunnable();
                }
                src.postDelayed(disallowInterceptRunnable, tapTimeout);

                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                src.postDelayed(longPressRunnable, longPressTimeout);
                break;

            case MotionEvent.ACTION_MOVE:
                // A negative index means the pointer tracked from the down event is not in this
                // event, so the move is ignored.
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex >= 0) {
                    final float x = event.getX(activePointerIndex);
                    final float y = event.getY(activePointerIndex);
                    // The slop lets the finger stray slightly outside the bounds before the touch
                    // counts as a drag.
                    if (!isInsideView(src, x, y, touchSlop)) {
                        //We have dragged to far, cancel further actions
                        cancelPendingCallbacks();
                        src.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    public final boolean offsetToScreen(View source, MotionEvent ev) {
        final int[] coords = tmpLocation;
        source.getLocationOnScreen(coords);
        ev.offsetLocation(coords[0], coords[1]);
        return true;
    }

    public final boolean offsetFromScreen(View target, MotionEvent ev) {
        final int[] coords = tmpLocation;
        target.getLocationOnScreen(coords);
        ev.offsetLocation(-coords[0], -coords[1]);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        final boolean wasForwarding = forwarding;
        if (wasForwarding) {
            // Once forwarding fails, the popup is dismissed; dismissPopup returns true, so
            // forwarding stops.
            handled = forwardEventToPopup(event) || !dismissPopup();
        } else {
            handled = handleDownOrMove(event) && startLongPress();
            if (handled) {
                //Start forwarding
                final long now = SystemClock.uptimeMillis();
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        forwarding = handled;
        // The event stream is still consumed on the event that ends forwarding.
        return handled || wasForwarding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detach drops the forwarding state. Only the intercept runnable is removed here; a posted
        // long-press runnable is not.
        forwarding = false;
        activePointerId = -1;
        if (disallowInterceptRunnable != null) {
            view.removeCallbacks(disallowInterceptRunnable);
        }
    }

    public class DisallowInterceptRunnable implements Runnable {

        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            sendCancelEvent();
        }
    }

}
