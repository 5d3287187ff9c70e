/*
 * Declares registering a Preference and looking up a Long by an endpoint string.
 */
package app.core;

public interface ListenerStore {

        void register(Preference preference);

        Long lookup(String endpoint);
}
