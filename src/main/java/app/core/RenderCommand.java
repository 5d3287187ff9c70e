package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * One queued draw of a renderable at a position for the current frame.
 */
public class RenderCommand extends ManagedObject {
    public BaseRenderable drawable;
    public float posX;
    public float posY;
    public int priority;
    /** Drawn relative to the camera (world objects) rather than the screen. */
    public boolean zoomed;
    public Camera camera;

    public void set(BaseRenderable drawable, float x, float y, int priority, boolean zoomed) {
        this.drawable = drawable;
        this.posX = x;
        this.posY = y;
        this.priority = priority;
        this.zoomed = zoomed;
        // Captures the camera that is current when the command is queued.
        this.camera = GLRegistry.camera;
    }

    /**
     * Drops references so a recycled command keeps nothing alive; set overwrites the position and
     * priority.
     */
    public void reset() {
        drawable = null;
        camera = null;
        zoomed = false;
        manager = null;
    }
}
