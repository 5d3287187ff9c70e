/*
 * Configures OpenGL ES 1.x fixed-function state to draw one bitmap, optionally textured, tinted,
 * offset in texture space and transformed on screen. draw works in a fixed order. It loads the
 * texture matrix and binds the texture at the mip level that suits the scale. It then sets the
 * tint through a second texture stage or through glColor4f, and applies translate, scale and
 * rotate to the modelview. Next it calls effect.restore, and last it undoes the texture matrix,
 * modelview and colour state. The fields are public and mutable, and reset returns them to their
 * defaults so an instance can be reused.
 */
package app.core;

import android.opengl.GLU;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

import javax.microedition.khronos.opengles.GL10;

public class DrawableBitmap extends BaseRenderable {

	/**
	 * Packed RGB in the low 24 bits; -1 has every bit set, so each channel extracts as 255 and
	 * means no tint.
	 */
	public int colour = -1;
	public float alpha = 1;
	public GLTexture texture = null;
	public Effect effect = null;

	/**
	 * Texture-space offset and scale; any value other than the default makes draw load and later
	 * clear the GL_TEXTURE matrix.
	 */
	public float translateX = 0;
	public float translateY = 0;
	public float uniformScale = 1;
	/**
	 * Screen-space per-axis factors multiplied with the draw scale; rotation is in degrees about
	 * the z axis.
	 */
	public float scaleX = 1;
	public float scaleY = 1;
	public float rotation = 0;


	@Override
	public void draw(float x, float y, float scale, float targetScale, float smoothness) 
	{
		if (TraceFlags.enabled) { DebugDumper.dump(); }
		GL10 gl = GlStateHelper.getGl();

		boolean hasTexture = texture != null;
		if (TraceFlags.enabled)
		{
			if (hasTexture) {
				texture.isAllocated();
			}
		}

		boolean usesTextureMatrix = this.translateX != 0 || this.translateY != 0 || uniformScale != 1;
		effect.apply(gl, hasTexture);		
		{
			if (usesTextureMatrix) {
				gl.glMatrixMode(GL10.GL_TEXTURE);
				gl.glLoadIdentity();
				gl.glScalef(uniformScale, uniformScale, 0);
				gl.glTranslatef(this.translateX, this.translateY, 0);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
			}
		}
		if (hasTexture) {
			final GLTexture texture = this.texture;
			// Only textures with more than one mip level pick a level from the combined scale; all
			// others use level 0.
			final int mipLevel = (texture.mipLevels > 1) ? texture.mipLevelFor(scale * targetScale) : 0;
			GlStateHelper.bindTexture(this.texture.name[mipLevel]);			
		}
		boolean useSecondStage;
		boolean stageAlphaColored = false;
		float alpha = BaseRenderable.globalAlpha;
		// Colour channels are premultiplied by the global and the bitmap's own alpha
		if (this.alpha < 1 || this.colour != -1 || alpha != 1) {
			// The second stage is used only when the effect asks for it, the helper supports it
			// and the screen reports texture combiners; otherwise the tint falls back to
			// glColor4f.
			if (effect.usesSecondStage() && GlStateHelper.isSecondStageSupported() && GLRegistry.screenInfo.texCombiners) {
				if (hasTexture) {
					useSecondStage = true;
					
					int code = gl.glGetError();
					if (code != 0) {
						String message = "GLError: " + code + " (" + GLU.gluErrorString(code) + ")" +
								 ", debugInfo=" + layer + ", BEFORE usingSecondTextureStage";
					}
					
					if (!effect.usesTwoStages()) {
						GlStateHelper.setSecondStage(false);
						// Example: colour 0xFF8000, own alpha 0.5, global alpha 1 gives red 0.5,
						// green 0.5*128/255≈0.25, blue 0; the alpha argument is the bitmap's own
						// alpha, without the global factor.
						GlStateHelper.setSecondStageColor(this.texture.name[0], alpha * this.alpha * ((colour >> 16) & 0xff) / 255, alpha * this.alpha * ((colour >> 8) & 0xff) / 255, alpha * this.alpha * ((colour >> 0) & 0xff) / 255, this.alpha);
					}
					else {
						GlStateHelper.setTextureStage(this.texture.name[0], 
								alpha * this.alpha * ((colour >> 16) & 0xff) / 255, 
								alpha * this.alpha * ((colour >> 8) & 0xff) / 255, 
								alpha * this.alpha * ((colour >> 0) & 0xff) / 255, 
								this.alpha);
					}
				} else {
					// Without a texture the stage path sets no colour, so nothing has to be undone
					// at the end.
					useSecondStage = false;
				}
			} else {
				useSecondStage = false;
				// Marks that the vertex colour was changed, so it is set back to opaque white
				// after drawing.
				stageAlphaColored = true;
				gl.glColor4f(alpha * this.alpha * ((colour >> 16) & 0xff) / 255, alpha * this.alpha * ((colour >> 8) & 0xff) / 255, alpha * this.alpha * ((colour >> 0) & 0xff) / 255, this.alpha);
			}
		} else {
			useSecondStage = false;
		}

		if (x != 0 || y != 0) {
			// Offsets are multiplied by scale, so x and y are given in unscaled units.
			gl.glTranslatef(x * scale, y * scale, 0);
		}

		// Scaling comes after the translation, so it does not move the offset.
		if (scale != 1 || scaleX != 1 || scaleY != 1) {
			gl.glScalef(scaleX * scale, scaleY * scale, 1);
		}

		if (rotation != 0) {
			gl.glRotatef(rotation, 0, 0, 1);
		}

		// The effect gets the layer and runs after the modelview holds this bitmap's transforms.
		effect.restore(gl, hasTexture, layer);

		// Clears the texture matrix again so later draws are not offset or scaled in texture
		// space.
		if (usesTextureMatrix) {
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}
        
		// Resets the modelview, so the next draw starts from identity whatever this one applied.
		gl.glLoadIdentity();
        
		// Undoes whichever tint path was taken above.
		if (useSecondStage) {
            GlStateHelper.resetTextureStages();
		}
		else if (stageAlphaColored) {
			gl.glColor4f(1, 1, 1, 1);
		}
	}


	@Override
	public void reset() {
		// The parent resets first, then every field declared here goes back to its initial value,
		// dropping the texture and effect references.
		super.reset();
		colour = -1;
		alpha = 1;
		texture = null;
		effect = null;
		translateX = 0;
		translateY = 0;
		uniformScale = 1;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
	}

	
	@Override
	public void setLayer(int value) {
		layer = value;
	}

	
	@Override
	public void prepare() 
	{
		// Makes sure the texture is allocated before any draw uses it.
		if (texture != null) {
			texture.isAllocated();
		}

        float alpha = BaseRenderable.globalAlpha;

        boolean useSecondStage = (this.alpha < 1 || this.colour != -1 || alpha != 1);
        if (useSecondStage) {
            if (effect.usesSecondStage() && GlStateHelper.isSecondStageSupported() && GLRegistry.screenInfo.texCombiners) {
            }
        }
	}


	public void setColor(int c) { colour = c; }
	public void setEffect(Effect value) {
		effect = value;
	}
	public void setAlpha(float alpha) { this.alpha = alpha; }
	public void setRotation(float rotation) { this.rotation = rotation; }
	/**
	 * Sets both screen axes; uniformScale, which scales texture coordinates, is untouched.
	 */
	public void setScale(float scale) { scaleX = scale; scaleY = scale;}
	public void setScaleXY(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }

	public void setTexture(GLTexture value)
	{
		// An unloaded texture is loaded at once, before it is stored; a null value throws
		// NullPointerException here.
		if (!value.loaded) {
            if (DebugFlags.enabled) { String message = "Delayed load of texture after at DrawableBitmap.setTexture: " + value.debugInfo; }
			value.load();
		}
		
		texture = value;
	}
}
