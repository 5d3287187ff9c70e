/*
 * Interface adding nothing to BaseMarker; implementing it also implements BaseMarker.
 */
package app.core;

public interface ExtendedMarker extends BaseMarker {}
