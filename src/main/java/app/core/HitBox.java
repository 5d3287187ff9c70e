package app.core;

/**
 * One circle of an aircraft's collision shape: an offset from the aircraft's centre and a radius,
 * both already multiplied by the map scale.
 */
public class HitBox {
    public final float x;
    public final float y;
    public final float radius;

    /** A circle of the given radius on the aircraft's centre. */
    public HitBox(float radius) {
        this(0, 0, radius);
    }

    /** (cx, cy) is the circle's centre in a w x h image, measured from its top-left corner. */
    public HitBox(float cx, float cy, float w, float h, float radius, float scale) {
        // Moves the origin from the image's corner to its centre, then scales. Example: cx 30, cy
        // 10 in a 40 x 20 image at scale 2 gives x 20, y 0.
        this((cx - w / 2) * scale, (cy - h / 2) * scale, radius * scale);
    }

    public HitBox(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /**
     * Whether this box, on an aircraft at aPos turned by (aCos, aSin), meets the other box on an
     * aircraft at bPos turned by (bCos, bSin). The turn is the one WaveEntry.overlapsArea uses.
     */
    public boolean overlaps(HitBox other, Vector2 aPos, float aCos, float aSin, Vector2 bPos, float bCos, float bSin) {
        // Turns each offset by its aircraft's heading before adding the position.
        float ax = aPos.getX() + x * aCos + y * aSin;
        float ay = aPos.getY() - x * aSin + y * aCos;
        float bx = bPos.getX() + other.x * bCos + other.y * bSin;
        float by = bPos.getY() - other.x * bSin + other.y * bCos;
        float r = radius + other.radius;
        // Compares squared distances so no square root is needed. Circles that just touch count as
        // overlapping.
        return (ax - bx) * (ax - bx) + (ay - by) * (ay - by) <= r * r;
    }
}
