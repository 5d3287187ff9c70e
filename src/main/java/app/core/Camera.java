package app.core;

/**
 * The view on the game world: render commands marked as zoomed are drawn relative to the offset
 * (the world point at the screen centre) and scaled by zoom.
 */
public class Camera {
    /**
     * With zoom 1 and offset 0, the world origin sits at the screen centre.
     */
    public float zoom = 1;
    public float offsetX;
    public float offsetY;
}
