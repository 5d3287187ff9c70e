/*
 * iterator() hands back whatever IteratorSource.newIterator returns, on every call.
 */
package app.core;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {
	@Override
	public final Iterator iterator() {
        return IteratorSource.newIterator();
	}
}
