package app.core;

/**
 * Empty abstract class.
 */
public abstract class AbstractPlaceholder {
}
