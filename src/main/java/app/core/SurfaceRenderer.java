/*
 * Owns a GL surface inflated from a ViewStub and the game objects built on it for a
 * GameEventActivity. Calls follow an order. First construct, with a stub required. Then
 * inflateSurface creates surfaceView, glGame and gameLoop. Then startGame sets started. Until
 * started, pause and both post methods drop their work without error. Focus changes switch system
 * UI between low-profile and visible according to glGame.isInterstitialPending.
 */
package app.core;

import android.view.View;
import android.view.ViewStub;

import dk.lantevik.androidapi14.SystemUIFlag;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.opengl.GameGLView;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.GameEventActivity;

public class SurfaceRenderer {
	public final GameEventActivity activity;
	public final ViewStub stub;
	public final DisplayOrientation orientation;
	public boolean started;
	public GLSurfaceView surfaceView;
	public GameGLView gameLoop;
	public GameScreenManager glGame;
	
	public SurfaceRenderer(GameEventActivity activity, ViewStub stub,
			DisplayOrientation orientation) {
		this.orientation = orientation;
		// Fails fast on a null stub, since inflateSurface needs it.
		if (stub == null) {
			throw new IllegalArgumentException("null stub");
		}
		this.activity = activity;
		this.stub = stub;
		// Orientation goes to DisplayMetricsManager at construction, before any surface exists.
		DisplayMetricsManager.setOrientation(orientation);
	}

	public boolean isReady() {
		// Reads glGame, so calling this before inflateSurface throws NullPointerException.
		return glGame.isInterstitialPending();
	}

	public void pause() {
		if (isStarted()) {
			gameLoop.requestRender();
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void postToGameThread(Runnable runnable) {
		if (isStarted()) {
			gameLoop.runOnGameThread(runnable);
		}
	}

	public void onFocusChanged(boolean hasFocus) {
		if (DebugFlags.logLifecycle) {
			new StringBuilder().append("GameOwner.onWindowFocusChanged: ").append(hasFocus);
		}
		// gameLoop is null until inflateSurface, so earlier focus changes are ignored. After that,
		// low profile applies when isReady is true and visible UI otherwise.
		if (gameLoop != null) {
			if (isReady()) {
				SystemUIFlag.setLowProfile(surfaceView);
			} else {
				SystemUIFlag.setVisible(surfaceView);
			}
		}
	}

	public void postToUiThread(final Runnable action) {
		if (isStarted()) {
			// The action is first posted to the game thread and from there to the UI thread;
			// nothing is posted before startGame.
			gameLoop.runOnGameThread(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(action);

				}
			});
		}
	}

	public void inflateSurface(PlatformBridge callback,
			View.OnTouchListener touchListener) {
		surfaceView = (GLSurfaceView) stub.inflate();
		glGame = GameScreenManager.create(surfaceView);
		int minSizeForMdpiResources = 480;
		gameLoop = new GameGLView(surfaceView, activity, glGame,
				callback, minSizeForMdpiResources, orientation);
		gameLoop.configure();
		// Reports focus to the new surface at once and attaches the touch listener. A second
		// inflateSurface call fails because a ViewStub can be inflated only once.
		surfaceView.onWindowFocusChanged(true);
		surfaceView.setOnTouchListener(touchListener);
	}

	public boolean isAdFree() {
		return !GLRegistry.isRenderingAllowed();
	}

	public void setActive(boolean active) {
		GLRegistry.setActive(active);
	}

	public GLSurfaceView getSurfaceView() {
		return surfaceView;
	}

	public GameScreenManager startGame() {
		// Only surfaceView is checked; it is set by inflateSurface, which also creates the
		// gameLoop used next.
		if (this.surfaceView == null) {
			throw new IllegalStateException(
					"GL Surface not created initialisation - createGlGame not called.");
		}
		this.gameLoop.onPause();
		// From here isStarted is true, which enables pause, postToGameThread and postToUiThread.
		this.started = true;
		SystemUIFlag.setLowProfile(this.surfaceView);
		return glGame;
	}
}
