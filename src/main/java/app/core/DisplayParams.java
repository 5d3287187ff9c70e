/*
 * Holds the rendering surface's size, scale and GL capability flags. The constructor captures the
 * DPI from DisplayMetricsManager and hands it the fixed orientation. setViewSize then maps raw
 * view dimensions into that orientation and derives a scale so the shorter side spans
 * referenceSize game units. The GL version, renderer and mipmap setters also write their value
 * into Preferences, so it persists across runs.
 */
package app.core;

import dk.lantevik.resources.DisplayOrientation;

public class DisplayParams {

	public boolean sizeFixed;
	public final int referenceSize;
	public int viewWidth;
	public int viewHeight;
	public boolean debugEnabled;
	public boolean touchEnabled;
	public boolean smoothing;

	public String glRenderer;
	public String glVersion;
	public String extensions;
	public boolean mipmapEnabled;
	public boolean mipmapOverridden;
	public int maxTextureSize;
	public int maxVertices;
	public int maxTextureUnits;
	public boolean texCombiners;
	public boolean drawTextureSupported;
	public boolean vboSupported;
	public boolean npotSupported;
	public boolean hardwareRenderer;
	public String eglConfigInfo;
	public boolean isLowMemorySet;
	public final DisplayOrientation orientation;

	public float width;
	public float height;
	public float xdpi;
	public float ydpi;

	/**
	 * ready and paused are volatile, so a write on one thread is seen by readers on other threads
	 * without locking.
	 */
	public volatile boolean ready;
	public volatile boolean paused;

	public float scale;

	public boolean contextLost;

	public DisplayParams(int referenceSize, DisplayOrientation orientation) {
		this.referenceSize = referenceSize;
		this.orientation = orientation;
		this.xdpi = DisplayMetricsManager.displayMetrics.xdpi;
		this.ydpi = DisplayMetricsManager.displayMetrics.ydpi;
		DisplayMetricsManager.setOrientation(orientation);
	}

	/**
	 * The in-memory field wins only when mipmapOverridden is true. Otherwise the stored preference
	 * is read, which is false if it was never written.
	 */
	public boolean isMipmapEnabled() {
		if (mipmapOverridden) {
			return mipmapEnabled;
		}
		return Preferences.getInstance().getBoolean("gl_mipmap_key", false);
	}

	public void setGlVersion(String glVersion) {
		this.glVersion = glVersion;
		Preferences.getInstance().putString("gl_version_key", glVersion);
	}

	public void setGlRenderer(String glRenderer) {
		this.glRenderer = glRenderer;
		Preferences.getInstance().putString("gl_renderer_key", glRenderer);
	}

	public void setMipmapEnabled(boolean mipmapEnabled) {
		this.mipmapEnabled = mipmapEnabled;
		Preferences.getInstance().putBoolean("gl_mipmap_key", mipmapEnabled);
	}

	public void setViewSize(int width, int height) {
		try {
			int newViewWidth, newViewHeight;
			int orientationWidth = width;
			int orientationHeight = height;
			// A square view counts as portrait. When the view's shape differs from the configured
			// orientation, width and height are swapped, so the stored view size always matches
			// that orientation.
			DisplayOrientation currentOrientation = width > height ? DisplayOrientation.LANDSCAPE : DisplayOrientation.PORTRAIT;
			if (currentOrientation != orientation) {
				orientationWidth = height;
				orientationHeight = width;
			}

			// Example: a 1280x720 view with landscape orientation and referenceSize 480 needs no
			// swap. Scale is 720/480 = 1.5, game width 1280/1.5 ≈ 853.3 and game height 720/1.5 =
			// 480.
			scale = Math.min(orientationWidth, orientationHeight) / (float) referenceSize;

			newViewWidth = orientationWidth;
			newViewHeight = orientationHeight;

			viewWidth = newViewWidth;
			viewHeight = newViewHeight;

			this.width = viewWidth / scale;
			this.height = viewHeight / scale;

			// The debug log records the raw, unswapped arguments, while viewWidth and viewHeight
			// hold the possibly swapped values.
			DebugLog.putInt("viewWidth", width);
			DebugLog.putInt("viewHeight", height);
			DebugLog.putFloat("gameWidth", this.width);
			DebugLog.putFloat("gameHeight", this.height);

			DebugLog.log("viewSize:" + newViewWidth + "x" + newViewHeight);
			if (DebugFlags.verbose) {
				StringBuilder sb = new StringBuilder();
				sb.append("ContextParameters ViewSize ").append(newViewWidth).append("x").append(newViewHeight);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown with the raw size, referenceSize and orientation in
			// the message.
			throw new RuntimeException("Init failed: " + width + "," + height + "," + referenceSize + "," + orientation, e);
		}
	}
}
