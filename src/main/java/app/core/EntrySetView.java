/*
 * Set of map entries backed by a SmallSortedMap: every operation reads or writes the map directly,
 * so adds and removes through this set change the map. An entry counts as a member only when the
 * map holds its key with an equal value. contains, add and remove all use that rule.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzlw;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** A collection view of the entry set view from a {@link SmallSortedMap}. */
public class EntrySetView extends AbstractSet {

  public final SmallSortedMap backingMap;

  private EntrySetView(SmallSortedMap backingMap) {
    this.backingMap = backingMap;
  }

  public EntrySetView(SmallSortedMap backingMap, zzlw unused) {
    this(backingMap);
  }

  @Override
  public boolean add(Object o) {
    // Any argument that is not a Map.Entry fails this cast with ClassCastException.
    Map.Entry entry = (Map.Entry) o;
    // A key already mapped to a different value is not contained, so the entry still goes to
    // insert and true is returned.
    if (!contains(entry)) {
      backingMap.insert((Comparable) entry.getKey(), entry.getValue());
      return true;
    }
    return false;
  }

  @Override
  public boolean contains(Object o) {
    Map.Entry entry = (Map.Entry) o;
    Object existing = backingMap.get(entry.getKey());
    Object value = entry.getValue();
    // The reference check lets two nulls match; otherwise equals is called on the stored value.
    return existing == value || (existing != null && existing.equals(value));
  }

  @Override
  public boolean remove(Object o) {
    Map.Entry entry = (Map.Entry) o;
    // Removes by key only after the value matches, so an entry with the right key but another
    // value leaves the map unchanged and returns false.
    if (this.contains(entry)) {
      backingMap.remove(entry.getKey());
      return true;
    }
    return false;
  }

  @Override
  public void clear() {
    backingMap.clear();
  }

  @Override
  public int size() {
    // Size comes straight from the map, so it always matches the number of mappings.
    return backingMap.size();
  }

  @Override
  public Iterator iterator() {
    return new EntryIterator(backingMap, null);
  }
}
