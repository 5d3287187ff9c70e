package app.core;

import java.nio.FloatBuffer;

/**
 * Vertex colours for a ribbon mesh, built once per alpha and shared by every ribbon that draws
 * with that alpha (RenderNode.useMeshCache).
 */
public class MeshCache {
    public FloatBuffer colors;
    public GlState glState;

    public MeshCache(int vertexCount, GlState glState) {
        // Four floats, RGBA, per vertex.
        this.colors = RenderNode.floats(vertexCount * 4);
        this.glState = glState;
    }

    /** Number of vertices the colours cover. */
    public int capacity() {
        // Example: 400 floats cover 100 vertices.
        return colors.capacity() / 4;
    }

    public void updateGlState(GlState glState) {
        this.glState = glState;
    }

    public void release() {
        // Drops only the GL state; the colour buffer is kept.
        glState = null;
    }
}
