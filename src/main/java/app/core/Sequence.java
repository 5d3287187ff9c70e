/*
 * Interface for types that hand out an iterator.
 */
package app.core;

import java.util.Iterator;

public interface Sequence {
   Iterator iterator();
}
