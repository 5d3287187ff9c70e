/*
 * Set of map entries backed by a CompactSortedMap: every operation reads or writes the map
 * directly, so adds and removes here change the map. An entry is a member only when the map holds
 * its key with an equal value, a rule shared by contains, add and remove.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** A collection view of the entry set view from a {@link CompactSortedMap}. */
public class TreeEntrySetView extends AbstractSet {

  public final CompactSortedMap backingMap;

  private TreeEntrySetView(CompactSortedMap backingMap) {
    this.backingMap = backingMap;
  }

  @Override
  public boolean add(Object newEntry) {
    Map.Entry entry = (Map.Entry) newEntry;
    // A key already mapped to a different value is not contained, so the entry still goes to
    // insert and true is returned.
    if (!contains(entry)) {
      backingMap.insert((Comparable) entry.getKey(), entry.getValue());
      return true;
    }
    return false;
  }

  @Override
  public void clear() {
    backingMap.clear();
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
  public Iterator iterator() {
    return new CompactEntryIterator(backingMap, null);
  }

  @Override
  public boolean remove(Object o) {
    Map.Entry entry = (Map.Entry) o;
    // Removes by key only after the value matches; a matching key with another value leaves the
    // map unchanged and returns false.
    if (this.contains(entry)) {
      backingMap.remove(entry.getKey());
      return true;
    }
    return false;
  }

  @Override
  public int size() {
    return backingMap.size();
  }

  /**
   * The MapAccessToken argument is ignored; construction goes through the private constructor with
   * the map alone.
   */
  public TreeEntrySetView(CompactSortedMap backingMap, MapAccessToken unused) {
    this(backingMap);
  }
}
