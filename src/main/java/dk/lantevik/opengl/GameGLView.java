package dk.lantevik.opengl;

import app.core.BaseComponent;
import app.core.BuildConfig;
import app.core.Camera;
import app.core.DisplayParams;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.GameScreenManager;
import app.core.GlState;
import app.core.GlStateHelper;
import app.core.ObjectPool;
import app.core.PlatformBridge;
import app.core.SdkInfo;
import app.core.Tracer;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.GameEventActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Connects a {@link GLSurfaceView} with a {@link GameRenderer} and sets up the shared GL registry.
 */
public class GameGLView extends BaseComponent implements GameRenderer.GlFrameCallback {

	/** Receives tasks posted from the GL thread */
	public final GameScreenManager game;

	/** Used for queueing callbacks on the GL thread and requesting renders */
	public final GLSurfaceView glSurface;

	public final GameRenderer renderer;

	public final ResourceCache resourceCache;

	public boolean paused;

	/**
	 * Constructs the view, sets up the {@link GLRegistry} and assigns the {@link GameRenderer} for the
	 * surface.
	 * 
	 * @param surfaceView
	 *          the surface to render on, must not be <code>null</code>
	 * @param activity
	 *          the view will be attached to this activity.
	 * @param game
	 * @param bridge
	 */
	public GameGLView(final GLSurfaceView surfaceView, final GameEventActivity activity, final GameScreenManager game, final PlatformBridge bridge, final int orientation, final DisplayOrientation fallback) {
		// Locks on the same class object the renderer callbacks lock on, so the registry is never
		// rebuilt while a GL callback runs.
		synchronized (GlStateHelper.class) {
			DebugFlags.log(this, activity.activityId, "constructor");
			this.game = game;
			resourceCache = new ResourceCache(game);
			// Every construction replaces the shared registry entries, so the latest view owns
			// them.
			GLRegistry.camera = new Camera();
			GLRegistry.screenInfo = new DisplayParams(orientation, fallback);
			GLRegistry.pool = new DrawableFactory();
			GLRegistry.renderer = new RenderBatch();
			GLRegistry.objectPool = new ObjectPool(30);
			final GameState state = new GameState();
			GLRegistry.gameState = state;
			// The order the states and libraries are added is the order the game state holds them
			// in.
			state.addState(GLRegistry.bufferPoolC = new GlState());
			state.addState(GLRegistry.bufferPoolA = new GlState());
			state.addState(GLRegistry.bufferPoolB = new GlState());
			state.addTextures(GLRegistry.mainTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
			state.addTextures(GLRegistry.uiTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
			state.addTextures(GLRegistry.effectTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
			GLRegistry.fontTextures = new TextureLibrary(activity.getBaseContext().getApplicationContext());
			GLRegistry.init(activity, bridge);
			// The registry is already replaced before this check, so a null surface still leaves
			// the new registry in place.
			if (surfaceView == null) {
				throw new IllegalArgumentException("null surface");
			}
			glSurface = surfaceView;
			// Keeps the EGL context across pauses, so textures need not be reloaded on every
			// resume.
			surfaceView.setPreserveEGLContextOnPause(true);
			// Created last, after the registry is filled, because it takes the renderer, screen
			// info and game state from it.
			renderer = new GameRenderer(this, surfaceView, GLRegistry.screenInfo, resourceCache, GLRegistry.gameState, activity.activityId);
		}
	}

	/**
	 * Configures the EGL setup and attaches the renderer to the surface.
	 */
	public void configure() {
		final boolean trace = DebugFlags.traceEnabled;
		if (trace) {
			final int startMark = Tracer.marker;
		}
		if (BuildConfig.DEBUG) {
			DebugDumper.dumpSetup();
		}
		if (DebugFlags.glWrapper) {
			glSurface.setGLWrapper(new DebugGlWrapper());
		}
		// Low-memory devices and SDK 8 or older use the default config without a depth buffer;
		// others ask for 8 bits per RGBA channel.
		if (GLRegistry.isLowMemory() || SdkInfo.sdkInt <= 8) {
			final boolean verbose = DebugFlags.verbose;
			glSurface.setEGLConfigChooser(false);
		}
		else {
			final boolean verbose = DebugFlags.verbose;
			glSurface.setRgbaConfig(8, 8, 8, 8, false);
		}
		// The config chooser must be set before the renderer is attached.
		glSurface.setRenderer(renderer);
		// render only when requested
		glSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		if (trace) {
			final int endMark = Tracer.marker;
		}
	}

	/**
	 * Get the game the view is running.
	 * 
	 * @param view
	 *          the view component
	 * @return the view's game manager
	 */
	public static GameScreenManager getGame(final GameGLView view) {
		return view.game;
	}

	public void requestRedraw() {
		renderer.requestRedraw();
	}

	public void requestRender() {
		glSurface.requestRender();
	}

	/*
	 * Return the view to normal drawing after a pause.
	 */
	public void onResume() {
		DebugDumper.dumpFrame();
		ScaledBitmapDefinitions.clearCache();
		synchronized (this) {
			paused = false;
			// Drops cached resources after resume; the gc call asks the VM to reclaim them early.
			resourceCache.cache.clear();
			System.gc();
		}
	}

	/**
	 * Marks the view as paused and requests a redraw.
	 */
	public void onPause() {
		synchronized (this) {
			paused = true;
		}
		// Forces a redraw so the paused state is drawn on the next frame.
		requestRedraw();
	}

	public void runOnGameThread(final Runnable task) {
		// The task is passed to the game from the GL thread, then a render is requested so that
		// queued event runs even in render-when-dirty mode.
		glSurface.queueEvent(new Runnable() {
			@Override
			public void run() {
				GameGLView.getGame(GameGLView.this).postTask(task);
			}
		});
		requestRender();
	}

	public void onFrameStart() {}

	public boolean isPaused() {
		synchronized (this) {
			return paused;
		}
	}

	public final void releaseTextures() {
		// Discards the font pixels together with the GL state, as their textures are not valid
		// after the surface is recreated.
		GLRegistry.gameState.release();
		GLRegistry.fontTextures.discardPixels();
	}

	/**
	 * Applies the stored GL state and restores the font textures.
	 */
	public final void drawFrame(final GL10 gl) {
		final boolean trace = DebugFlags.traceEnabled;
		if (trace) {
			final int startMark = Tracer.marker;
		}
		GLRegistry.gameState.apply(gl);
		GLRegistry.fontTextures.restore(gl);
		if (trace) {
			final int endMark = Tracer.marker;
		}
	}

	@Override
	public synchronized void onGlRedraw(final GL10 gl) {
		if (BuildConfig.DEBUG) {
			DebugDumper.dumpFrame();
		}
		final boolean trace = DebugFlags.traceEnabled;
		if (trace) {
			final int startMark = Tracer.marker;
		}
		final boolean verbose = DebugFlags.verbose;
		// Guards against a GL instance other than the one the state helper activated.
		if (gl != GlStateHelper.getSystemGl()) {
			throw new IllegalStateException("gl=" + gl + ", systemGl=" + GlStateHelper.getSystemGl());
		}
		// A redraw while paused resumes the view before drawing.
		if (isPaused()) {
			onResume();
		}
		if (trace) {
			onFrameStart();
		}
		drawFrame(gl);
		if (trace) {
			final int endMark = Tracer.marker;
		}
	}

	/**
	 * Called on the GL thread after the surface was created: drops the released resources and restores
	 * the GL state.
	 * 
	 * @see GameRenderer#onSurfaceCreated
	 */
	@Override
	public void onGlCreated(final GL10 gl) {
		if (BuildConfig.DEBUG) {
			DebugDumper.dumpFrame();
		}
		final boolean trace = DebugFlags.traceEnabled;
		if (trace) {
			final int startMark = Tracer.marker;
		}
		final boolean verbose = DebugFlags.verbose;
		// Releases the old resources before drawing with the new surface.
		releaseTextures();
		drawFrame(gl);
		if (trace) {
			final int endMark = Tracer.marker;
		}
	}

}
