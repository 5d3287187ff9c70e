/*
 * Read-only ListIterator of Strings over the list that zzfk.a returns for a source, starting at a
 * given index. Navigation calls go to that list's own iterator and are cast to String, while add,
 * remove and set always throw UnsupportedOperationException.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzfk;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {

	public final zzfk source;
	public final int startIndex;
	public final ListIterator delegate;

	@Override
	public void add(String s) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	@Override
	public boolean hasPrevious() {
		return delegate.hasPrevious();
	}

	@Override
	public String next() {
		return (String) delegate.next();
	}

	@Override
	public int nextIndex() {
		return delegate.nextIndex();
	}

	@Override
	public String previous() {
		return (String) delegate.previous();
	}

	@Override
	public int previousIndex() {
		return delegate.previousIndex();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void set(String s) {
		throw new UnsupportedOperationException();
	}

	public StringListIterator(zzfk sourceList, int i) {
		startIndex = i;
		source = sourceList;
		// The delegate is created once here, so its position starts at i.
		delegate = zzfk.a(sourceList).listIterator(i);
	}
}
