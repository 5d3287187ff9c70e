/*
 * Abstract class with no members; subclasses get only Object's behaviour.
 */
package app.core;

public abstract class EmptyMarker {
}
