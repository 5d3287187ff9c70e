package app.core;

import java.nio.ShortBuffer;

/**
 * Triangle indices shared by all ribbons (RenderNode.useSharedMesh); replaced only when a larger
 * mesh is needed.
 */
public class SharedMesh {
    public ShortBuffer indices;
    public GlState glState;

    public SharedMesh(ShortBuffer indices, GlState glState) {
        this.indices = indices;
        this.glState = glState;
    }

    /** Number of indices. */
    public int capacity() {
        // Counts indices at six per cell, so 600 indices cover 100 cells.
        return indices.capacity();
    }

    public void setGlState(GlState glState) {
        this.glState = glState;
    }

    public void release() {
        // Drops only the GL state; the index buffer stays for nodes still drawing with it.
        glState = null;
    }
}
