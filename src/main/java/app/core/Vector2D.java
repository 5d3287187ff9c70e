package app.core;

/**
 * The game's concrete vector: a Vector2 that keeps its two coordinates in fields.
 */
public class Vector2D extends Vector2 {
    /** Compared against, never changed. */
    public static final Vector2D ZERO = new Vector2D();

    // No initializers: Vector2(x, y) calls set() before this class's fields would be initialized.
    public float x;
    public float y;

    /**
     * Starts at (0, 0), the fields' default values.
     */
    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        // Vector2(x, y) stores through set(), which this class overrides to write its own fields.
        super(x, y);
    }

    public Vector2D(Vector2 other) {
        super(other);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public Vector2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
