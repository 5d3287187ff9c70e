package dk.lantevik.opengl;

import android.opengl.GLU;
import android.os.Build;

import app.core.BaseRenderable;
import app.core.BuildConfig;
import app.core.Camera;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.GlStateHelper;
import app.core.DisplayParams;
import app.core.ObjectList;
import app.core.RenderCommand;
import app.core.Tracer;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Sets up the basic OpenGL state and draws the queued render commands.
 * 
 *          <ul>
 *          <li>{@linkplain GameRenderer#onDrawFrame(GL10)}</li>
 *          <li>{@linkplain GameRenderer#onSurfaceChanged}</li>
 *          <li>{@linkplain GameRenderer#onSurfaceCreated}</li>
 *          </ul>
 */
public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Receives the GL callbacks of the renderer on the GL thread.
	 */
	public interface GlFrameCallback {
		/**
		 * Called after the surface changed or when a redraw was requested.
		 * 
		 * @see GameRenderer#onSurfaceChanged
		 */
		void onGlRedraw(GL10 gl);

		/**
		 * Called after the surface was created.
		 * 
		 * @see GameRenderer#onSurfaceCreated
		 */
		void onGlCreated(GL10 gl);
	}

	public static void queryCapabilities(final GL10 gl, final DisplayParams params) {
		final String gpuRenderer = getGlString(gl, GL10.GL_RENDERER);
		final String extensions = getGlString(gl, GL10.GL_EXTENSIONS);
		final String version = getGlString(gl, GL10.GL_VERSION);

		// Any version string without "1.0" is treated as GL 2.0 or higher, which covers VBOs and
		// mipmap generation.
		final boolean isGl20 = !version.contains("1.0");
		final boolean drawTexture = extensions.contains("draw_texture");
		// VBOs need the GL11 interface as well as driver support.
		final boolean vboSupported = gl instanceof GL11
				&& (isGl20 || extensions.contains("vertex_buffer_object"));
		final boolean mipmapGeneration = isGl20 || extensions.contains("generate_mipmap");
		final boolean nonPowerOfTwo = extensions.contains("texture_non_power_of_two");

		// PixelFlinger is the software renderer.
		final boolean hardwareRenderer = !gpuRenderer.contains("PixelFlinger");

		if (params == null) {
			throw new NullPointerException("Params was null");
		}
		final IntBuffer intBuffer = IntBuffer.allocate(1);

		params.texCombiners = GLRegistry.isTexCombAllowed();
		params.maxTextureSize = getGlInt(gl, GL10.GL_MAX_TEXTURE_SIZE, intBuffer);
		params.maxTextureUnits = getGlInt(gl, GL10.GL_MAX_TEXTURE_UNITS, intBuffer);
		params.drawTextureSupported = drawTexture;
		params.vboSupported = vboSupported;
		params.setMipmapEnabled(mipmapGeneration);
		params.npotSupported = nonPowerOfTwo;
		params.hardwareRenderer = hardwareRenderer;
		params.setGlVersion(version);

		// Workarounds run after detection so they override the detected flags.
		applyDeviceWorkarounds(gpuRenderer, params);
		params.setGlRenderer(gpuRenderer);
		// Set last so readers see every field filled before ready is true.
		params.ready = true;

		if (DebugFlags.logGlInfo) {
			final String versionInfo = "OpenGL version " + version + ": "
					+ (drawTexture ? "draw texture," : "") + (vboSupported ? "vbos," : "")
					+ (nonPowerOfTwo ? "NonPowerOfTwoTextures" : "Only PowerOfTwo textures");
			final String extensionInfo = "OpenGL extensions: " + extensions;
			final String rendererInfo = "OpenGL Renderer: " + gpuRenderer;
		}
	}

	public static void recordEglConfig(final GLSurfaceView.EglConfigInfo eglConfig, final DisplayParams params) {
		params.eglConfigInfo = eglConfig.toString();
		if (DebugFlags.logEglConfig) {
			final String configInfo = "eglConfigInfo=" + eglConfig.toString();
		}
	}

	public static int getGlInt(final GL10 gl, final int name, final IntBuffer intBuffer) {
		gl.glGetIntegerv(name, intBuffer);
		// The buffer must hold at least one int; only its first value is read.
		return intBuffer.get(0);
	}

	public static String getGlString(final GL10 gl, final int name) {
		final String result = gl.glGetString(name);
		// Turns a null GL string into an empty one, so the contains checks above cannot throw.
		return result == null ? "" : result;
	}

	/**
	 * Disables features that are known not to work on certain devices and GPUs.
	 * 
	 * @param gpuRenderer
	 * @param params
	 */
	public static void applyDeviceWorkarounds(final String gpuRenderer, final DisplayParams params) {
		if (DebugFlags.logProduct) {
			final String product = Build.PRODUCT;
		}
		// Products or GPUs matched here get the feature forced off whatever the driver reported.
		if (Build.PRODUCT.contains("morrison")) {
			params.vboSupported = false;
		}
		if (gpuRenderer.contains("PixelFlinger 1.0") || gpuRenderer.contains("PixelFlinger 1.1")) {
			params.vboSupported = false;
		}
		if (gpuRenderer.contains("Q3Dimension MSM7230")) {
			params.setMipmapEnabled(false);
		}
	}

	public final Object lock = new Object();

	/** This listener is called within the GL thread */
	public final GlFrameCallback listener;

	public final DisplayParams params;

	public final GameState gameState;

	public final int activityId;

	/**
	 * Set when the listener should get a redraw callback on the next draw
	 */
	public boolean redrawPending;

	public final GLSurfaceView glSurface;

	public final ResourceCache resources;

	public final RenderBatch scene;

	/**
	 * @param listener
	 *          receives the GL callbacks. Typically, a {@link GameGLView}
	 * @param glSurface
	 *          the surface that is asked to render on redraw requests
	 * @param params
	 *          the screen and GL parameters
	 * @param resourceCache
	 * @param gameState
	 *          the GL state that is applied on each draw
	 * @param activityId
	 *          id of the activity this renderer belongs to
	 */
	public GameRenderer(final GlFrameCallback listener, final GLSurfaceView glSurface, final DisplayParams params, final ResourceCache resourceCache, final GameState gameState, final int activityId) {
		this.listener = listener;
		this.params = params;
		this.gameState = gameState;
		this.activityId = activityId;
		this.redrawPending = false;
		this.glSurface = glSurface;
		this.resources = resourceCache;
		this.scene = GLRegistry.renderer;
	}

	/**
	 * Enables premultiplied alpha blending and resets the texture and modelview matrices.
	 * 
	 * @param gl
	 */
	public void enableBlending(final GL10 gl) {
		gl.glEnable(GL10.GL_BLEND);
		// ONE with ONE_MINUS_SRC_ALPHA expects textures with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Draws all queued render commands, or clears the screen to black when the queue is empty.
	 * 
	 * @param gl
	 */
	@Override
	public void onDrawFrame(final GL10 gl) {
		final int frameMark = Tracer.marker;
		if (gl == null) {
			throw new IllegalStateException("No GL");
		}
		boolean oneShot;
		if (BuildConfig.DEBUG) {
			final int error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				final String message = "GLError: " + error + " (" + GLU.gluErrorString(error)
						+ ") - onDraw start";
			}
		}
		synchronized (lock) {
			// Reads and clears the flag under the lock, so a request made during this frame is
			// kept for the next frame.
			oneShot = redrawPending;
			redrawPending = false;
		}
		synchronized (GlStateHelper.class) {
			// A renderer from a replaced activity draws nothing.
			if (!isActivityCurrent("onDraw"))
				return;
			final int lockMark = Tracer.marker;
			GlStateHelper.activate(gl);
			if (oneShot) {
				final int redrawMark = Tracer.marker;
				listener.onGlRedraw(gl);
			}
			// Resets the global alpha each frame so a value left over from the last frame does not
			// fade this one.
			BaseRenderable.globalAlpha = 1.0f;
			final int resetMark = Tracer.marker;
			resources.resetFrame();
			final boolean trace = DebugFlags.traceEnabled;
			if (trace) {
				final int traceMark = Tracer.marker;
			}
			gameState.apply(gl);
			if (trace) {
				final int traceMark = Tracer.marker;
			}
			final int clearMark = Tracer.marker;
			if (scene.isDirty()) {
				final int c = scene.getCount();
				// The count is read as a packed 0xRRGGBB clear color; e.g. 0x336699 gives red 0.2,
				// green 0.4, blue 0.6.
				gl.glClearColor(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f, 1f);
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
			enableBlending(gl);
			final int queueMark = Tracer.marker;
			// Draws from a snapshot so the queue can be refilled while this frame draws.
			final ObjectList commands = scene.getQueue().snapshot();
			final int size = commands.size();
			if (size > 0) {
				final int drawMark = Tracer.marker;
				final Object[] elements = commands.toArray();
				final DisplayParams params = this.params;
				final float scale = params.scale;
				final float halfWidth = params.width / 2f;
				final float halfHeight = params.height / 2f;
				final int loopMark = Tracer.marker;
				for (int index = 0; index < size; index++) {
					final RenderCommand command = (RenderCommand) elements[index];
					if (command == null) {
						throw new IllegalStateException("Element " + index + " was null, queuelength="
								+ size);
					}
					float x = command.posX;
					float y = command.posY;
					float zoom = 1;
					if (command.zoomed) {
						final Camera mappers = command.camera;
						zoom = mappers.zoom;
						if (zoom <= 0) {
							throw new IllegalStateException("non positive zoom1: " + mappers.zoom);
						}
						// convert to screen coordinates relative to the camera center
						x -= mappers.offsetX - halfWidth / zoom;
						// Moves the point so the camera offset lands at the screen center; e.g.
						// width 800 and zoom 2 give x - offsetX + 200.
						y -= mappers.offsetY - halfHeight / zoom;
					}
					command.drawable.draw(x, y, zoom, scale, scale);
				}
				final int doneMark = Tracer.marker;
			}
			else {
				gl.glClearColor(0f, 0f, 0f, 1f);
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
			final int endMark = Tracer.marker;
			GlStateHelper.deactivate();
		}
		final int error = gl.glGetError();
		if (error != GL10.GL_NO_ERROR) {
			// After a GL error, texture combiners are turned off for later frames in case they
			// caused it.
			if (GlStateHelper.usesTexCombiners()) {
				GLRegistry.setTexCombAllowed(false);
			}
			final String message = "GLError: " + error + " (" + GLU.gluErrorString(error)
					+ ")  - onDraw end, GPU='" + params.glRenderer + "' using texture combiners: "
					+ GlStateHelper.usesTexCombiners();
			// Reported only in release builds.
			if (!BuildConfig.DEBUG) {
				DebugLog.report(new IllegalStateException(message));
			}
		}
	}

	/**
	 * Called when the surface size changes. Sets the viewport and an orthographic projection in pixel
	 * coordinates with the origin at the top left corner.
	 * 
	 * @param gl
	 *          the graphics library
	 * @param width
	 *          the surface width in pixels
	 * @param height
	 *          the surface height in pixels
	 */
	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		if (gl == null)
			throw new IllegalStateException("No GL");
		synchronized (GlStateHelper.class) {
			if (!isActivityCurrent("onSurfaceChanged"))
				return;
			// A zero or negative size is rejected before it reaches the projection.
			if (width <= 0 || height <= 0) {
				throw new IllegalArgumentException("onSurfaceChanged " + width + "x" + height);
			}
			this.params.setViewSize(width, height);
			final DisplayParams params = this.params;
			final float r = params.width, b = params.height;

			if (DebugFlags.logSurfaceChange) {
				final String message = "GameRenderer.onSurfaceChanged, Surface Size Change: " + width + ", "
						+ height;
			}
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Bottom and top are swapped, so y grows downward like screen pixels.
			gl.glOrthof(0, r, b, 0, 0, 1);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			GlStateHelper.activate(gl);
			listener.onGlRedraw(gl);
			GlStateHelper.deactivate();
		}
		if (BuildConfig.DEBUG) {
			final int error = gl.glGetError();
			if (error != GL10.GL_NO_ERROR) {
				final String message = "GLError: " + error + " (" + GLU.gluErrorString(error) + ")";
			}
		}
	}

	/**
	 * Set up the OpenGL state which doesn't change per frame
	 * 
	 * @param gl
	 * @param eglConfig
	 */
	@Override
	public void onSurfaceCreated(final GL10 gl, final GLSurfaceView.EglConfigInfo eglConfig) {
		if (gl == null)
			throw new IllegalStateException("No GL");
		final boolean verbose = DebugFlags.verbose;
		DebugDumper.dumpFrame();
		synchronized (GlStateHelper.class) {
			if (!isActivityCurrent("onSurfaceCreated"))
				return;
			recordEglConfig(eglConfig, params);
			GlStateHelper.activate(gl);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			gl.glClearColor(0f, 0f, 0f, 1f);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			if (eglConfig.isDitherDisabled()) {
				gl.glDisable(GL10.GL_DITHER);
				final boolean logDither = DebugFlags.verbose;
			}
			else {
				gl.glEnable(GL10.GL_DITHER);
				final boolean logDither = DebugFlags.verbose;
			}
			gl.glDisable(GL10.GL_LIGHTING);
			gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			queryCapabilities(gl, params);
			GlStateHelper.deactivate();
		}
		// Called outside the lock, after the capabilities are in params.
		listener.onGlCreated(gl);
	}

	/**
	 * Flags that the listener should get a redraw callback on the next draw and requests a render.
	 */
	public void requestRedraw() {
		final boolean verbose = DebugFlags.verbose;
		synchronized (lock) {
			redrawPending = true;
		}
		glSurface.requestRender();
	}

	/**
	 * Returns <code>true</code> if this renderer belongs to the current activity; logs the abort and
	 * returns <code>false</code> otherwise.
	 */
	public final boolean isActivityCurrent(final String methodName) {
		// Compares against the activity in the shared registry, which a newer activity replaces.
		final int current = GLRegistry.activity.activityId;
		final boolean isActivityCurrent = current == activityId;
		if (!isActivityCurrent) {
			DebugFlags.log(this, activityId,
					methodName + "- abort, activityId changed to " + current);
		}
		return isActivityCurrent;
	}

}
