package app.core;

/**
 * Object that can produce another instance of its own type.
 */
public interface Copyable {
	/**
	 * Returns an instance of the same type.
	 */
	Copyable copy();
}
