package app.core;

/**
 * Told when the online properties have been applied, and once at registration.
 */
public interface OnlinePropertiesListener {
    /**
     * The call made at registration passes the current properties, so a listener needs no separate
     * first read.
     */
    void onPropertiesUpdated(OnlineProperties properties);
}
