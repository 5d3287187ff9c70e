/*
 * Map.Entry for a SortedEntryMap, holding a fixed Comparable key and a changeable value. Entries
 * sort by key alone, while equality and hashCode follow the Map.Entry contract over key and value.
 * This lets them compare equal with any other Map.Entry implementation.
 */
package app.core;

import java.util.Map;

/**
 * Implementation of the {@link Map.Entry} interface.
 */
public final class MapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedEntryMap map;

    public MapEntry(SortedEntryMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public Comparable getComparableKey() {
        return key;
    }

    @Override
    public Object setValue(Object newValue) {
        // The owning map's mutability is checked before the value is replaced, so an entry cannot
        // change a map that forbids it.
        SortedEntryMap.checkMutable(map);
        final Object oldValue = value;
        value = newValue;
        return oldValue;
    }

    @Override
    public int compareTo(Object o) {
        // Compares keys only, so two entries can compare as 0 while equals is false. A
        // non-MapEntry argument throws ClassCastException.
        return key.compareTo(((MapEntry) o).key);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
        return equalsNullSafe(key, other.getKey()) && equalsNullSafe(value, other.getValue());
    }

    @Override
    public int hashCode() {
        // The Map.Entry hash rule, XOR of key and value hashes with null as 0, keeps this
        // consistent with equals across entry types.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    public static boolean equalsNullSafe(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
