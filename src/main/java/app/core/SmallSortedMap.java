/*
 * Sorted map tuned for few entries. The first 16 keys in order live in a list of SortedMapEntry
 * kept sorted by binary search. Any further keys go to a TreeMap overflow whose keys are all
 * greater than every list key. Lookups search the list first and then the overflow map. An insert
 * into a full list pushes its largest entry into the overflow, and a removal from the list pulls
 * the smallest overflow entry back. Keys must be Comparable, and after makeImmutable the put,
 * remove and clear methods throw UnsupportedOperationException through checkMutable.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzlz;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap extends AbstractMap {
    /**
     * Created on the first call to entrySet and reused afterwards; volatile so a view built on one
     * thread is seen fully by others.
     */
    public volatile EntrySetView entrySetView;
    public boolean immutable;
    /**
     * Starts as the shared empty list and is swapped for an ArrayList of capacity 16 on the first
     * insert; it never holds more than 16 entries.
     */
    public List entryList = Collections.emptyList();
    /**
     * Holds the entries ranked after the first 16. It is replaced by a TreeMap the first time it
     * is needed, and by an unmodifiable wrapper in makeImmutable.
     */
    public Map overflowMap = Collections.emptyMap();
    /**
     * Descending view over the same TreeMap as overflowMap, so it follows every change without
     * separate updates.
     */
    public Map descendingOverflowMap = Collections.emptyMap();
    public volatile KeySetView keySetView;

    /**
     * The token argument is not used; this constructor only delegates to the private one.
     */
    public SmallSortedMap(zzlz token) {
        this();
    }

    private SmallSortedMap() {
    }

    // Static accessors used by the entry and view classes
    public static Object removeArrayEntryOf(SmallSortedMap map, int index) {
        return map.removeArrayEntry(index);
    }

    public static List entryListOf(SmallSortedMap map) {
        return map.entryList;
    }

    public static Map overflowMapOf(SmallSortedMap map) {
        return map.overflowMap;
    }

    public static Map descendingOverflowMapOf(SmallSortedMap map) {
        return map.descendingOverflowMap;
    }

    public static void checkMutableOf(SmallSortedMap map) {
        map.checkMutable();
    }

    /**
     * Taking an entry out of a full list leaves room at the end, so the smallest overflow entry is
     * moved onto the list's end. That keeps the list filled first and every list key below every
     * overflow key. Example: list keys 1–16 and overflow {20, 30}; removing index 0 leaves 2–16,
     * then 20 is appended and the overflow keeps only 30.
     */
    public final Object removeArrayEntry(int index) {
        checkMutable();
        Object value = ((SortedMapEntry) this.entryList.remove(index)).getValue();
        if (!this.overflowMap.isEmpty()) {
            Iterator it = getSortedOverflowMap().entrySet().iterator();
            this.entryList.add(new SortedMapEntry(this, (Map.Entry) it.next()));
            it.remove();
        }
        return value;
    }

    public final Map.Entry getArrayEntry(int index) {
        return (Map.Entry) this.entryList.get(index);
    }

    /**
     * Searches only the list and returns the key's index, or -(insertion point + 1) when the key
     * is absent. The last entry is compared first, so a key larger than all list keys, as when
     * keys arrive in order, returns at once. Example with keys {2, 5, 9}: key 12 is above 9 and
     * gives -4, insertion point 3; key 4 narrows through 5 and 2 and gives -2, insertion point 1.
     */
    public final int binarySearch(Comparable key) {
        int size = this.entryList.size();
        int i = size - 1;
        if (i >= 0) {
            int compareTo = key.compareTo((Comparable) ((SortedMapEntry) this.entryList.get(i)).getKey());
            if (compareTo > 0) {
                return -(size + 1);
            }
            if (compareTo == 0) {
                return i;
            }
        }
        int i2 = 0;
        while (i2 <= i) {
            // Both bounds are list indices below 16, so their sum cannot overflow.
            int i3 = (i2 + i) / 2;
            int compareTo2 = key.compareTo((Comparable) ((SortedMapEntry) this.entryList.get(i3)).getKey());
            if (compareTo2 < 0) {
                i = i3 - 1;
            } else {
                if (compareTo2 <= 0) {
                    return i3;
                }
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int iBinarySearch = binarySearch(key);
        // An existing list key keeps its slot and only has its value replaced.
        if (iBinarySearch >= 0) {
            return ((SortedMapEntry) this.entryList.get(iBinarySearch)).setValue(value);
        }
        checkMutable();
        // The shared empty list cannot grow, so it is swapped for a real ArrayList before the
        // first insert.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(16);
        }
        int i = -(iBinarySearch + 1);
        // An insertion point of 16 or more means the key sorts after all 16 list entries, so it
        // belongs in the overflow map, whose put returns any previous value for that key.
        if (i >= 16) {
            return getSortedOverflowMap().put(key, value);
        }
        // A full list gives up its largest entry to the overflow before the new key goes in,
        // keeping 16 entries and the ordering rule. Example: list keys 1–16 and new key 0 with
        // insertion point 0; key 16 moves to the overflow and 0 is inserted at index 0.
        if (this.entryList.size() == 16) {
            SortedMapEntry lastEntry = (SortedMapEntry) this.entryList.remove(15);
            getSortedOverflowMap().put((Comparable) lastEntry.getKey(), lastEntry.getValue());
        }
        this.entryList.add(i, new SortedMapEntry(this, key, value));
        return null;
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractMap
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (this.overflowMap.isEmpty()) {
            return;
        }
        this.overflowMap.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean containsKey(Object key) {
        Comparable comparable = (Comparable) key;
        // A key that is not Comparable makes the cast throw ClassCastException.
        return binarySearch(comparable) >= 0 || this.overflowMap.containsKey(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySetView(this, null);
        }
        return this.entrySetView;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallSortedMap)) {
            return super.equals(o);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) o;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        // Maps with the same list count can be compared slot by slot because both lists are
        // sorted; with different counts the entry sets decide.
        int arrayEntryCount = getArrayEntryCount();
        if (arrayEntryCount != smallSortedMap.getArrayEntryCount()) {
            return entrySet().equals(smallSortedMap.entrySet());
        }
        for (int i = 0; i < arrayEntryCount; i++) {
            if (!getArrayEntry(i).equals(smallSortedMap.getArrayEntry(i))) {
                return false;
            }
        }
        // The overflow maps matter only when there are entries beyond the list.
        return arrayEntryCount == size || this.overflowMap.equals(smallSortedMap.overflowMap);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int iBinarySearch = binarySearch(comparable);
        return iBinarySearch >= 0 ? ((SortedMapEntry) this.entryList.get(iBinarySearch)).getValue() : this.overflowMap.get(comparable);
    }

    public final int getArrayEntryCount() {
        return this.entryList.size();
    }

    public final Iterable getOverflowEntries() {
        return this.overflowMap.isEmpty() ? Collections.emptySet() : this.overflowMap.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int hashCode() {
        int arrayEntryCount = getArrayEntryCount();
        int iHashCode = 0;
        for (int i = 0; i < arrayEntryCount; i++) {
            iHashCode += ((SortedMapEntry) this.entryList.get(i)).hashCode();
        }
        // A Map's hashCode is the sum of its entries' hashes, so the result is the list entries'
        // hashes plus that sum for the overflow entries.
        if (this.overflowMap.size() > 0) {
            iHashCode += this.overflowMap.hashCode();
        }
        return iHashCode;
    }

    public final Set getKeySetView() {
        if (this.keySetView == null) {
            this.keySetView = new KeySetView(this, null);
        }
        return this.keySetView;
    }

    public final boolean isImmutable() {
        return this.immutable;
    }

    public void makeImmutable() {
        if (this.immutable) {
            return;
        }
        // Only the overflow maps are wrapped; the list is left as it is, and writes through this
        // class are refused by checkMutable instead.
        this.overflowMap = this.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowMap);
        this.descendingOverflowMap = this.descendingOverflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflowMap);
        this.immutable = true;
    }

    public final SortedMap getSortedOverflowMap() {
        checkMutable();
        // Switches to a TreeMap only while the overflow is empty and not yet a TreeMap, so no
        // entries are lost. Because checkMutable runs first, calling this on an immutable map
        // throws, even when the caller only wants to read.
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowMap = treeMap;
            this.descendingOverflowMap = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int iBinarySearch = binarySearch(comparable);
        // A key missing from the list is looked up in the overflow map; removing it there leaves
        // the list untouched because all list keys are smaller.
        return iBinarySearch >= 0 ? removeArrayEntry(iBinarySearch) : this.overflowMap.isEmpty() ? null : this.overflowMap.remove(comparable);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public int size() {
        return this.entryList.size() + this.overflowMap.size();
    }
}
