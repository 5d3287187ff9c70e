package app.core;

/**
 * Fixed-capacity ring of preallocated points, used by BezierWalker for its curve and control
 * points. getAt and the edit methods count from the first live point; get takes the walk index,
 * which keeps counting up as removeFirst drops walked points.
 */
public class PointList {
    public final Vector2D[] items;
    public int head;
    public int count;
    /** Points removed from the front since the last clear; the walk index of the first point. */
    public int removed;

    public PointList(int capacity) {
        // Every point is allocated up front; add overwrites an existing one, so adding allocates
        // nothing.
        items = new Vector2D[capacity];
        for (int i = 0; i < capacity; i++) {
            items[i] = new Vector2D();
        }
    }

    public Vector2D getAt(int index) {
        // Wraps around the array; the index is not checked against count.
        return items[(head + index) % items.length];
    }

    /**
     * Subtracting removed gives the live offset: with 3 removed, walk index 5 reads getAt(2).
     */
    public Vector2D get(int walkIndex) {
        return getAt(walkIndex - removed);
    }

    /** Walk index past the last point. */
    public int size() {
        return removed + count;
    }

    /** Index at which the next point is stored, counted from the first live point. */
    public int startIndex() {
        return count;
    }

    public int endIndex() {
        return count;
    }

    public int lastIndex() {
        return count - 1;
    }

    public int remaining() {
        return items.length - count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public Vector2D last() {
        return getAt(count - 1);
    }

    public void add(float x, float y) {
        getAt(count).set(x, y);
        count++;
    }

    public void removeLast() {
        if (count > 0) {
            count--;
        }
    }

    public void removeFirst() {
        if (count > 0) {
            // removed advances with head, so the walk indices of the remaining points keep their
            // meaning.
            head = (head + 1) % items.length;
            count--;
            removed++;
        }
    }

    public void clear() {
        // Walk indices restart at 0.
        head = 0;
        count = 0;
        removed = 0;
    }
}
