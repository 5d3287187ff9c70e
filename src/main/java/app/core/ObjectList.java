package app.core;

import java.lang.reflect.Array;

/**
 * A growable array of objects of one type that hands out its backing array, so loops run without
 * iterators.
 */
public class ObjectList {
    public Object[] objects;
    public int count;
    /** When true the list never grows past its first capacity. */
    public final boolean fixedSize;

    public ObjectList(int capacity, boolean fixedSize, Class type) {
        // Array.newInstance gives the backing array the component type passed in, so toArray's
        // result can be cast to an array of that type.
        this.objects = (Object[]) Array.newInstance(type, capacity);
        this.fixedSize = fixedSize;
    }

    public void add(Object object) {
        // Grows to double the size, at least 4. Examples: 0 grows to 4, 6 grows to 12. The
        // component type is kept.
        if (count == objects.length) {
            if (fixedSize) {
                throw new IllegalStateException("ObjectList full: " + count);
            }
            Object[] grown = (Object[]) Array.newInstance(objects.getClass().getComponentType(), Math.max(4, count * 2));
            System.arraycopy(objects, 0, grown, 0, count);
            objects = grown;
        }
        objects[count++] = object;
    }

    public void addAll(ObjectList other) {
        for (int i = 0; i < other.count; i++) {
            add(other.objects[i]);
        }
    }

    public Object get(int index) {
        return objects[index];
    }

    public int size() {
        return count;
    }

    /** The backing array; only the first size() entries are in the list. */
    public Object[] toArray() {
        // Slots from size() on are null. Callers must stop at size().
        return objects;
    }

    /**
     * Removes the first occurrence of the object; with ignoreOrder the last entry fills its slot.
     */
    public void remove(Object object, boolean ignoreOrder) {
        for (int i = 0; i < count; i++) {
            // Matches by identity, not equals.
            if (objects[i] == object) {
                if (ignoreOrder) {
                    // Runs in constant time but changes the order. When the match is the last
                    // entry, it is copied onto itself and then nulled.
                    objects[i] = objects[count - 1];
                } else {
                    System.arraycopy(objects, i + 1, objects, i, count - i - 1);
                }
                // Nulls the freed slot so the list no longer holds the object.
                objects[--count] = null;
                return;
            }
        }
    }

    public Object removeLast() {
        // The list must not be empty.
        Object last = objects[--count];
        objects[count] = null;
        return last;
    }

    public void clear() {
        // Capacity is kept; only used slots are nulled.
        for (int i = 0; i < count; i++) {
            objects[i] = null;
        }
        count = 0;
    }
}
