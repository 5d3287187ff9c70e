/*
 * Growable list of primitive longs. The elements sit in the first size slots of values, which
 * grows by about half when full. The List methods box and unbox through getLong, setLong,
 * appendLong and insertLong. Each mutating method first calls ensureMutable from MutableListBase,
 * which the private constructor passes the mutability flag. insert, remove, removeRange and addAll
 * bump modCount. equals and addAll use the raw arrays when the other side is also a LongArrayList
 * and otherwise defer to the superclass.
 */
package app.core;

import com.google.android.gms.internal.ads.zzhbz;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * A list of longs backed by a primitive array.
 */
public final class LongArrayList extends MutableListBase implements RandomAccess, zzhbz, PrimitiveList {

    /**
     * Shared instance with a zero-length array, size 0, and isMutable false.
     */
    public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0, false);

    /**
     * Capacity can exceed size; slots at size and beyond hold stale or zero values and are never
     * read as elements.
     */
    public long[] values;
    public int size;

    /**
     * Starts with capacity 10 and mutable.
     */
    public LongArrayList() {
        this(new long[10], 0, true);
    }

    public static LongArrayList emptyInstance() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongArrayList)) {
            // Non-LongArrayList lists are left to the superclass comparison.
            return super.equals(o);
        }
        LongArrayList other = (LongArrayList) o;
        if (size != other.size) {
            return false;
        }

        final long[] data = other.values;
        // Compares only the first size slots, so lists with different capacities but the same
        // elements are equal.
        for (int i = 0; i < size; i++) {
            if (values[i] != data[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            long element = values[i];
            // (int)(v ^ (v >>> 32)) equals Long.hashCode(v), so the result matches a List of boxed
            // Longs: [1] gives 31*1 + 1 = 32.
            result = (31 * result) + (int) (element ^ (element >>> 32));
        }
        return result;
    }

    @Override
    public zzhbz zzf(int i) {
        // Returns a mutable copy with capacity i and the same size. A capacity below size is
        // rejected. Example: size 5 and i = 8 give 8 slots holding the 5 elements.
        if (i < size) {
            throw new IllegalArgumentException();
        }

        long[] newValues = Arrays.copyOf(values, i);
        return new LongArrayList(newValues, size, true);
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int indexOf(Object o) {
        // Non-Long arguments never match, so contains(Integer.valueOf(1)) is false even when 1L is
        // stored.
        if (!(o instanceof Long)) {
            return -1;
        }

        long element = (Long) o;
        int size = size();
        for (int i = 0; i < size; i++) {
            if (values[i] == element) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object get(int index) {
        return Long.valueOf(getLong(index));
    }

    public long getLong(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public Object set(int index, Object element) {
        // The cast fails for non-Long elements, and unboxing a null element throws
        // NullPointerException.
        return setLong(index, (Long) element);
    }

    public long setLong(int index, long element) {
        ensureMutable();
        checkIndex(index);
        long previousValue = values[index];
        values[index] = element;
        return previousValue;
    }

    @Override
    public boolean add(Object o) {
        appendLong((Long) o);
        return true;
    }

    @Override
    public void add(int index, Object element) {
        insertLong(index, (Long) element);
    }

    public void appendLong(long value) {
        ensureMutable();
        // Growth example: size 10 gives capacity 16. A zero-length array grows to 1.
        if (size == values.length) {
            // Resize to 1.5x the size
            int newSize = ((size * 3) / 2) + 1;
            long[] newArray = new long[newSize];

            System.arraycopy(values, 0, newArray, 0, size);
            values = newArray;
        }

        values[size++] = value;
    }

    private void insertLong(int index, long element) {
        ensureMutable();

        // index == size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
        }

        // Example for a full list: size 10 and insert at 3 give capacity 16. Elements 0..2 stay
        // put, 3..9 move to 4..10, and slot 3 is left open.
        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int newSize = ((size * 3) / 2) + 1;
            long[] newArray = new long[newSize];

            // Copy over the elements before the index
            System.arraycopy(values, 0, newArray, 0, index);

            // Copy over everything after the index
            System.arraycopy(values, index, newArray, index + 1, size - index);
            values = newArray;
        }

        values[index] = element;
        size++;
        modCount++;
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutable();

        // The null check comes after ensureMutable, so an immutable list fails there first.
        Objects.requireNonNull(collection);

        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }

        LongArrayList list = (LongArrayList) collection;
        if (list.size == 0) {
            // An empty argument changes nothing and leaves modCount untouched.
            return false;
        }

        // Subtracting instead of adding keeps size + list.size from overflowing int before the
        // check.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > values.length) {
            // Grows to exactly the needed size, not by the 1.5x rule used for single adds.
            values = Arrays.copyOf(values, newSize);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        long value = values[index];
        // The tail shifts left only when the removed slot is not the last. The old last slot is
        // left stale.
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();

        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Example: removing [2, 5) from size 8 moves slots 5..7 to 2..4 and leaves size 5.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMsg(index));
        }
    }

    private String outOfBoundsMsg(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    /**
     * Shared by the public constructor, EMPTY and zzf, and the only place mutability is decided.
     */
    private LongArrayList(long[] values, int size, boolean isMutable) {
        super(isMutable);
        this.values = values;
        this.size = size;
    }
}
