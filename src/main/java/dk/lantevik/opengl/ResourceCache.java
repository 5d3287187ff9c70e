package dk.lantevik.opengl;

import android.os.SystemClock;

import app.core.GameScreenManager;

import java.util.ArrayList;

/**
 * Drives the game once per drawn frame, on the GL thread: runs the tasks posted to the game and
 * updates it by the time since the last frame (milliseconds).
 */
public class ResourceCache {
	public final GameScreenManager game;
	/** Time of the last frame; empty after a resume, so the first frame advances nothing. */
	public final ArrayList<Long> cache = new ArrayList<Long>();

	public ResourceCache(GameScreenManager game) {
		this.game = game;
	}

	public void resetFrame() {
		final long now = SystemClock.uptimeMillis();
		// Example: a last frame at 1000 ms and now 1016 ms give deltaTime 16. An empty cache gives
		// 0.
		final float deltaTime = cache.isEmpty() ? 0 : now - cache.get(0);
		// Holds at most one time, the current frame's.
		cache.clear();
		cache.add(now);
		// Posted tasks run before the update, so the update sees their changes.
		game.runPendingTasks();
		game.update(deltaTime);
	}
}
