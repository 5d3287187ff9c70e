package app.core;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Queues touches for the {@link GameScreenManager}, one entry per pointer, and delivers them in
 * order on the game thread.
 */
public class ManagerInputController implements InputController {
	public final GameScreenManager manager;
	public final ArrayList<Touch> queue = new ArrayList<Touch>();

	public ManagerInputController(GameScreenManager manager) {
		this.manager = manager;
	}

	@Override
	public synchronized void onMotionEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			// A move event carries every pointer, so each one gets its own entry.
			for (int i = 0; i < event.getPointerCount(); i++) {
				add(event, i, action);
			}
		} else {
			// A second finger going down or up counts as a down or up of its own pointer.
			int index = event.getActionIndex();
			// Cancel and other actions are passed on unchanged.
			add(event, index, action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
					: action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action);
		}
	}

	private void add(MotionEvent event, int index, int action) {
		// Keeps the pointer id, not the index, because indices shift when other fingers lift.
		queue.add(new Touch(event.getPointerId(index), action, event.getX(index), event.getY(index),
				event.getEventTime(), event.getMetaState()));
	}

	@Override
	public synchronized void refresh() {
		queue.clear();
	}

	@Override
	public void poll() {
		Touch[] touches;
		synchronized (this) {
			// The queue is copied and cleared under the lock, then delivered outside it. Touches
			// that arrive meanwhile wait for the next poll, and the UI thread is never blocked
			// while the game handles input.
			touches = queue.toArray(new Touch[queue.size()]);
			queue.clear();
		}
		for (Touch t : touches) {
			manager.onTouchEvent(t.pointerId, t.action, t.x, t.y, t.time, t.metaState);
		}
	}

	public static final class Touch {
		public final int pointerId, action, metaState;
		public final float x, y;
		public final long time;

		public Touch(int pointerId, int action, float x, float y, long time, int metaState) {
			this.pointerId = pointerId;
			this.action = action;
			this.x = x;
			this.y = y;
			this.time = time;
			this.metaState = metaState;
		}
	}
}
