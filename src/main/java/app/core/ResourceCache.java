/*
 * Keyed cache of resources plus a set of extra closeables, each collection accessed under its own
 * lock. closeAll marks the cache closed, closes every Closeable found in either collection, then
 * calls the onClosed hook. putIfAbsent keeps the first value stored for a key, and once the cache
 * is closed it closes whatever value it returns.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class ResourceCache {

	public final Map entries = new HashMap();
	public final Set closeables = new LinkedHashSet();

	public volatile boolean closed = false;

	public ResourceCache() {
	}

	public void onClosed() {
	}

    /**
     * Values that are not Closeable are ignored. An IOException is rethrown wrapped in
     * RuntimeException, which ends closeAll before the remaining items are closed and before
     * onClosed runs.
     */
    public static void closeQuietly(Object object) {
        if (object instanceof Closeable) {
            Closeable closeable = (Closeable) object;
            try {
                closeable.close();
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }
    }

	public final void closeAll() {
		// closed is set before iterating, so putIfAbsent calls that read it from then on close the
		// value they return.
		closed = true;
		if (entries != null) {
			synchronized (entries) {
				for (Object value : entries.values()) {
					closeQuietly(value);
				}
			}
		}
		if (closeables != null) {
			synchronized (closeables) {
				for (Closeable closeable : (Set<Closeable>) closeables) {
					closeQuietly(closeable);
				}
			}
		}
		onClosed();
	}

	public ResourceCache(final Closeable... closeables) {
		this.closeables.addAll(Arrays.asList(closeables));
	}

	public Object get(final String key) {
		if (entries == null) {
			return null;
		}
		synchronized (entries) {
			return entries.get(key);
		}
	}

	public Object putIfAbsent(final String key, Object entry) {
		Object oldValue;
		synchronized (entries) {
			oldValue = entries.get(key);
			if (oldValue == null) {
				entries.put(key, entry);
			}
		}
		// If the key already existed, the existing value is returned and the passed entry is
		// neither stored nor closed. After closing, it is the existing value that gets closed.
		if (oldValue != null) {
			entry = oldValue;
		}
		// Entries added after closing are closed right away
		if (closed) {
			closeQuietly(entry);
		}
		return entry;
	}
}
