/*
 * Holds a fixed array of preallocated vectors, newest at index 0. count tells how many of them are
 * valid, up to the array's length.
 */
package app.core;

/**
 * The last few positions of an aircraft, newest first.
 */
public class TrailBuffer {
    public final Vector2D[] points;
    public int count;

    public TrailBuffer(int length) {
        points = new Vector2D[length];
        for (int i = 0; i < length; i++) {
            points[i] = new Vector2D();
        }
    }

    public void clear() {
        count = 0;
    }

    public void fill(Vector2 position) {
        for (int i = 0; i < points.length; i++) {
            points[i].setFrom(position);
        }
        count = points.length;
    }

    public void push(Vector2 position) {
        // The oldest vector is moved to the head after the others shift down by one and is then
        // overwritten, so a push allocates nothing.
        Vector2D oldest = points[points.length - 1];
        System.arraycopy(points, 0, points, 1, points.length - 1);
        points[0] = oldest;
        oldest.setFrom(position);
        count = Math.min(count + 1, points.length);
    }
}
