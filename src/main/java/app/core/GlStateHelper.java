package app.core;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * The GL of the surface and the GL switches set on it, so that a switch already in the wanted
 * state is not sent again. The renderer activates it around each GL callback.
 */
public final class GlStateHelper {
	/** The GL of the surface; kept between frames. */
	public static GL10 context;
	/**
	 * True only while a GL callback runs. getGl depends on it.
	 */
	public static boolean active;
	/**
	 * Cached switch states. They hold only for the current context.
	 */
	public static boolean textureEnabled;
	public static boolean vertexArrayEnabled;
	public static boolean colorArrayEnabled;
	public static boolean texCombinersUsed;

	public static void activate(GL10 gl) {
		if (gl != context) {
			// a new GL knows none of the switches set on the old one
			textureEnabled = vertexArrayEnabled = colorArrayEnabled = false;
		}
		// The same GL keeps its cached switches, because that GL still has them set.
		context = gl;
		active = true;
	}

	public static void deactivate() {
		// context is kept, so getSystemGl still returns it outside callbacks.
		active = false;
	}

	public static GL10 getSystemGl() {
		return context;
	}

	/** The GL while a GL callback runs, else null. */
	public static GL10 getGl() {
		return active ? context : null;
	}

	/** Always sent: textures are also bound directly while they are uploaded. */
	public static void bindTexture(int name) {
		context.glBindTexture(GL10.GL_TEXTURE_2D, name);
	}

	public static void setTextureEnabled(boolean enabled) {
		// Skips the GL call when the cache already matches. A direct glEnable or glDisable
		// elsewhere would leave the cache stale.
		if (enabled != textureEnabled) {
			if (enabled) {
				context.glEnable(GL10.GL_TEXTURE_2D);
			} else {
				context.glDisable(GL10.GL_TEXTURE_2D);
			}
			textureEnabled = enabled;
		}
	}

	/** Always sent: the renderer also switches blending on directly at the start of each frame. */
	public static void setBlendEnabled(boolean enabled) {
		if (enabled) {
			context.glEnable(GL10.GL_BLEND);
		} else {
			context.glDisable(GL10.GL_BLEND);
		}
	}

	public static void setVertexArrayEnabled(boolean enabled) {
		if (enabled != vertexArrayEnabled) {
			if (enabled) {
				context.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			} else {
				context.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			}
			vertexArrayEnabled = enabled;
		}
	}

	public static void setColorArrayEnabled(boolean enabled) {
		if (enabled != colorArrayEnabled) {
			if (enabled) {
				context.glEnableClientState(GL10.GL_COLOR_ARRAY);
			} else {
				context.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			colorArrayEnabled = enabled;
		}
	}

	/** A second texture unit with combiners, allowed by the screen parameters. */
	public static boolean isSecondStageSupported() {
		return GLRegistry.screenInfo.texCombiners && GLRegistry.screenInfo.maxTextureUnits > 1;
	}

	public static boolean usesTexCombiners() {
		return texCombinersUsed;
	}

	/** Two-stage drawing is turned off here; the colour goes through the second stage alone. */
	public static void setSecondStage(boolean twoStages) {
		texCombinersUsed = twoStages;
	}

	public static void setSecondStageColor(int texture, float r, float g, float b, float a) {
		setTextureStage(texture, r, g, b, a);
	}

	/** Modulates the texture with a constant colour on texture unit 1. */
	public static void setTextureStage(int texture, float r, float g, float b, float a) {
		GL10 gl = context;
		// Marked used before the calls, so usesTexCombiners reports it.
		texCombinersUsed = true;
		// Unit 1 is set up, then unit 0 is made active again so later binds reach the main
		// texture.
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexEnvfv(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_COLOR, new float[] { r, g, b, a }, 0);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_BLEND);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
	}

	public static void resetTextureStages() {
		GL10 gl = context;
		// Only turns off texturing on unit 1. texCombinersUsed keeps its value.
		gl.glActiveTexture(GL10.GL_TEXTURE1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glActiveTexture(GL10.GL_TEXTURE0);
	}

	/**
	 * Sets the crop rectangle that draw_texture uses for a texture level (GL 1.1 only).
	 */
	public static void registerLevel(GL10 gl, GLTexture t, int width, int height, int level, boolean flip) {
		// A GL without 1.1 gets no crop rectangle.
		if (gl instanceof GL11) {
			// flip starts the crop at the top row with a negative height. For example, height 64
			// gives {0, 64, width, -64}.
			int[] crop = { 0, flip ? height : 0, width, flip ? -height : height };
			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		}
	}
}
