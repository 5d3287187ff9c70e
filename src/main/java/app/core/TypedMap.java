/*
 * A Map that is also a ListBase and adds lookup keyed by a type object.
 */
package app.core;

import java.util.Map;

public interface TypedMap extends Map, ListBase {
  Object lookup(Object type);
}
