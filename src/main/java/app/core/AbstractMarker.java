package app.core;

/**
 * Empty abstract base with no members.
 * Empty base type used only as a marker.
 */
public abstract class AbstractMarker {}
