package app.core;

/**
 * A helipad or mast: aircraft land on its point. Map coordinates become screen coordinates as
 * x * scaleY + offsetX and y * scaleY.
 */
public class Spawner extends Target {
    public final float x;
    public final float y;
    public final Vector2D position;
    public final HelipadArrowEffect arrows;

    public Spawner(float x, float y, float offsetX, float scaleY, float scale, PlaneGroup group) {
        super(group, scale);
        // Both axes use scaleY, so the map keeps its aspect ratio and offsetX only shifts it
        // sideways. Example: x 10, scaleY 2, offsetX 40 gives 60.
        this.x = offsetX + x * scaleY;
        this.y = y * scaleY;
        position = new Vector2D(this.x, this.y);
        arrows = new HelipadArrowEffect(position, scale);
    }

    /** A lock also points the arrows at the helipad until the aircraft is down. */
    @Override
    public void setDirection(int direction) {
        super.setDirection(direction);
        arrows.activate(-1);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }
}
