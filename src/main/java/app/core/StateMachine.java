package app.core;

import android.view.MotionEvent;

/**
 * The round's touch handler: a touch on an aircraft starts a new path for it, and the finger's
 * moves extend the path (BallPathController.moveTo) until it is lifted or the path locks onto a
 * runway or helipad. Touches on the HUD buttons go to them first.
 */
public class StateMachine implements UpdateListener {
    public final SpawnContext context;
    /** The aircraft each pointer drags, by pointer id. */
    public final WaveEntry[] dragged = new WaveEntry[10];

    public StateMachine(SpawnContext context) {
        this.context = context;
    }

    @Override
    public void onReset() {
        for (int i = 0; i < dragged.length; i++) {
            dragged[i] = null;
        }
    }

    @Override
    public void onUpdate(int pointerId, int action, float x, float y, int metaState) {
        // Only pointer ids 0 to 9 are tracked, and other pointers are ignored entirely.
        if (pointerId < 0 || pointerId >= dragged.length) {
            return;
        }
        // A touch taken by the HUD never reaches an aircraft.
        if (context.scene.getUpdateQueue().onTouch(action, x, y)) {
            return;
        }
        WaveEntry entry = dragged[pointerId];
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // A new press replaces whatever this pointer dragged before. A miss leaves the pointer
            // dragging nothing.
            entry = pick(x, y);
            dragged[pointerId] = entry;
            if (entry != null) {
                // Picking an aircraft discards its old path before the new one is drawn.
                entry.behaviour.reset();
            }
        } else if (entry == null || entry.toBeRemoved || entry.behaviour == null) {
            // An aircraft that left the air mid-drag ends the drag for this pointer.
            dragged[pointerId] = null;
        } else if (action == MotionEvent.ACTION_MOVE) {
            entry.behaviour.moveTo(context, x, y, false);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
            // The last point is passed as final, and then the pointer is free.
            entry.behaviour.moveTo(context, x, y, true);
            dragged[pointerId] = null;
        }
    }

    /** The nearest aircraft within reach of the touch that is not already landing. */
    public WaveEntry pick(float x, float y) {
        WaveEntry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < context.entryCount; i++) {
            WaveEntry entry = context.entries[i];
            if (entry.toBeRemoved || entry.behaviour == null || entry.behaviour.targetReached) {
                continue;
            }
            // Distances stay squared, so no square root is needed. Example: a reach of 30 takes
            // touches at squared distance below 900.
            float reach = entry.radius + WaveEntry.BALL_SCALE;
            float distance = entry.position.distanceSquaredTo(x, y);
            if (distance < reach * reach && distance < bestDistance) {
                best = entry;
                bestDistance = distance;
            }
        }
        return best;
    }
}
