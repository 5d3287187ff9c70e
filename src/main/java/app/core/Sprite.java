package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * A texture drawn at its own size times scale, with the texture's quad as its geometry.
 */
public class Sprite extends DrawableBitmap implements TexturedRenderable {
	public boolean visible = true;
	public float scale = 1;

	public Sprite() {
	}

	public Sprite(GLTexture texture) {
		this.texture = texture;
	}

	@Override
	public GLTexture getSource() {
		return texture;
	}

	@Override
	public void draw(float x, float y, float zoom, float targetScale, float smoothness) {
		// A hidden sprite, or one without a texture, draws nothing.
		if (!visible || texture == null) {
			return;
		}
		// Effect and size are taken from the texture on every draw, so a texture swapped between
		// draws shows at once.
		effect = texture.source;
		scaleX = texture.width * scale;
		scaleY = texture.height * scale;
		super.draw(x, y, zoom, targetScale, smoothness);
	}

	@Override
	public void reset() {
		// Restores the defaults, so a pooled sprite comes back visible at scale 1.
		super.reset();
		visible = true;
		scale = 1;
	}

	/** Gives a pooled sprite back to its pool; a sprite of its own keeps its texture for its next use. */
	public void release() {
		if (pool != null) {
			pool.release(this);
		}
	}
}
