package dk.lantevik.opengl;

import dk.lantevik.resources.DisplayMetricsManager;
import dk.lantevik.resources.DisplayMetricsManager.DisplayOrientation;
import dk.lantevik.resources.SettingsHolder;

/**
 * A set of parameters for configuring the OpenGL surface.
 */
public final class ContextParameters {
	public int frameRate;

	public int sampleCount;

	public float pxPerCm;
	public float densityFactor;

	public float gammaValue;

	public boolean fullscreen;

	public boolean translucent;

	/** honor or don't mipmapping settings **/
	boolean mipmap;

	public boolean vsync;

	public boolean debug;

	public String title;

	public String cacheDir;

	public boolean dither;

	public String assetPath;

	public int stencilBits;

	public int renderMode;

	public boolean paused;

	public volatile boolean running;

	public volatile boolean disposed;

	/** The OpenGL ES version (1 or 2) **/
	public final int glVersion;

	/** the orientation **/
	public final Orientation orientation;

	/**
	 * Creates a new context parameter block and applies the orientation to the display metrics.
	 */
	public ContextParameters(int glVersion, Orientation aOrientation)
	{
		// Only one value should be passed here: 1 or 2.
		this.glVersion = glVersion;
		this.orientation = aOrientation;

		// Applied at construction, so building a new instance changes the global display
		// orientation and may swap the stored width and height.
		DisplayMetricsManager.setOrientation(aOrientation == Orientation.LANDSCAPE ? DisplayOrientation.LANDSCAPE
		    : DisplayOrientation.PORTRAIT);

	}

	/**
	 * Sets mipmapping and stores it in the settings.
	 */
	public final void setMipmap(boolean withMipmap) {
		mipmap = withMipmap;
		// Saved into the settings so that the choice stays in place across runs.
		SettingsHolder.c().a("gl_mipmap_key", mipmap);
	}

}
