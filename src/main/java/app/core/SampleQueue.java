/*
 * Ring buffer of objects created once up front and reused, so no object is allocated after
 * construction. append grows the queue at the tail and hands back that slot's object. removeFirst
 * advances head past the oldest. get counts from head and wraps around the array.
 */
package app.core;

/**
 * Fixed-capacity queue of reused objects of one class: append hands out the next free object,
 * removeFirst drops the oldest.
 */
public class SampleQueue {
    public final Object[] items;
    public int head;
    public int count;

    public SampleQueue(int capacity, Class type) {
        items = new Object[capacity];
        try {
            for (int i = 0; i < capacity; i++) {
                // The class needs an accessible no-argument constructor; any failure is rethrown
                // as a RuntimeException naming the class.
                items[i] = type.newInstance();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate " + type.getName(), e);
        }
    }

    public Object get(int index) {
        // Example: capacity 4, head 3, index 2 gives slot (3 + 2) % 4 = 1.
        return items[(head + index) % items.length];
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public boolean isFull() {
        return count == items.length;
    }

    public Object peekFirst() {
        return get(0);
    }

    public Object peekLast() {
        return get(count - 1);
    }

    public Object append() {
        if (isFull()) {
            throw new IllegalStateException("Queue full");
        }
        count++;
        // The returned object still holds whatever fields it had from an earlier use, so the
        // caller sets them.
        return get(count - 1);
    }

    public void removeFirst() {
        if (count > 0) {
            head = (head + 1) % items.length;
            count--;
        }
    }

    public void clear() {
        head = 0;
        count = 0;
    }
}
