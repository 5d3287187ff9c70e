package app.core;

import dk.lantevik.opengl.GLTexture;

/**
 * A renderable that draws a texture.
 */
public interface TexturedRenderable {
    /**
     * May return null, and a Sprite then draws nothing.
     */
    GLTexture getSource();
}
