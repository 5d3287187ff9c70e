package dk.lantevik.opengl;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface: Android's GLSurfaceView with the game's own {@link Renderer}. Events
 * queued for the GL thread are kept here and run on the GL thread before each renderer callback;
 * a host without EGL (a test host) calls these callbacks itself through {@link #getRenderer()}.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

	/** The renderer callbacks, called on the GL thread. */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EglConfigInfo config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	/** What the renderer needs to know of the chosen EGL config. */
	public static class EglConfigInfo {
		public final String description;
		public final boolean ditherDisabled;

		public EglConfigInfo(String description, boolean ditherDisabled) {
			this.description = description;
			this.ditherDisabled = ditherDisabled;
		}

		/** Dithering is only worth its cost below 8 bits per colour channel. */
		public boolean isDitherDisabled() {
			return ditherDisabled;
		}

		@Override
		public String toString() {
			return description;
		}
	}

	public Renderer renderer;
	public final Frames frames = new Frames();
	/** Run on the UI thread after a frame has run out of memory; the activity sets it. */
	public Runnable outOfMemoryAction;
	public final ArrayList<Runnable> pendingEvents = new ArrayList<Runnable>();
	/** Bits per colour channel asked for; 0 for the default config. */
	public int colorBits;

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRgbaConfig(int red, int green, int blue, int alpha, boolean depth) {
		// The weakest colour channel decides. Example: 5,6,5 gives colorBits 5, so dithering stays
		// on. A depth request gives a 16-bit depth buffer; stencil is always 0.
		colorBits = Math.min(red, Math.min(green, blue));
		setEGLConfigChooser(red, green, blue, alpha, depth ? 16 : 0, 0);
	}

	/** The config info of this surface; config is the EGL config, null without EGL. */
	public EglConfigInfo getConfigInfo(EGLConfig config) {
		// colorBits 0, the default config, counts as below 8, so dithering stays enabled.
		return new EglConfigInfo("EGLConfig " + config + ", rgb bits " + colorBits, colorBits >= 8);
	}

	public void setRenderer(final Renderer renderer) {
		this.renderer = renderer;
		// The platform only ever sees Frames. The game's renderer is reached through it, so queued
		// events run first.
		super.setRenderer(frames);
	}

	/** The renderer as the GL thread calls it. */
	public Renderer getRenderer() {
		// A host without EGL calls Frames through this, so it gets the same event handling as the
		// GL thread.
		return frames;
	}

	/**
	 * The GL thread's callbacks: each runs the queued events, then the game's renderer. A frame
	 * that runs out of memory reports it and posts {@link #outOfMemoryAction} to the UI thread.
	 */
	public class Frames implements android.opengl.GLSurfaceView.Renderer, Renderer {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			onSurfaceCreated(gl, getConfigInfo(config));
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EglConfigInfo config) {
			// Events queued before the surface existed run before the renderer sees the new
			// surface.
			runPendingEvents();
			renderer.onSurfaceCreated(gl, config);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			runPendingEvents();
			renderer.onSurfaceChanged(gl, width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			runPendingEvents();
			try {
				renderer.onDrawFrame(gl);
			} catch (OutOfMemoryError e) {
				GLRegistry.onOutOfMemory(true);
				// Posted to the UI thread because the action starts an activity and finishes this
				// one.
				post(outOfMemoryAction);
			}
		}
	}

	/** Keeps the event for the GL thread, which runs it before its next callback. */
	@Override
	public void queueEvent(Runnable event) {
		// Unlike the platform's queue, events wait here and run only inside a Frames callback.
		synchronized (pendingEvents) {
			pendingEvents.add(event);
		}
		// Wakes the GL thread when it renders only on request, so the event does not wait for an
		// unrelated frame.
		requestRender();
	}

	/** Runs the queued events in order, also those queued while they run; call on the GL thread. */
	public void runPendingEvents() {
		while (true) {
			Runnable event;
			synchronized (pendingEvents) {
				if (pendingEvents.isEmpty()) {
					return;
				}
				// Taken under the lock but run outside it. An event can then queue more without
				// deadlocking, and those run in this same loop.
				event = pendingEvents.remove(0);
			}
			event.run();
		}
	}

	public void pauseRendering() {
		onPause();
	}

	public void resumeRendering() {
		onResume();
	}
}
