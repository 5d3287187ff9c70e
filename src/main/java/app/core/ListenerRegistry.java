/*
 * Keeps RegistrationListeners in a LinkedHashSet, which ignores duplicates and keeps insertion
 * order; register, unregister and the membership check are synchronized on the registry.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {
    public final Set listeners = new LinkedHashSet<>();

    public synchronized void unregister(RegistrationListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized boolean isRegistered(RegistrationListener listener) {
        return this.listeners.contains(listener);
    }

    public synchronized void register(RegistrationListener listener) {
        this.listeners.add(listener);
    }
}
