/*
 * A single contract for objects that can produce a text description of themselves.
 */
package app.core;

public interface Describable {
	String describe();
}
