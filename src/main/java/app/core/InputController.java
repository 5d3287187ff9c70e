package app.core;

import android.view.MotionEvent;

/**
 * Takes touch events on the UI thread and hands them to the game on its own thread.
 */
public interface InputController {
	/** Called on the UI thread. */
	void onMotionEvent(MotionEvent event);

	/** Drops queued input, after the screen or game state changed. */
	void refresh();

	/** Delivers queued input; called once per frame on the game thread. */
	void poll();
}
