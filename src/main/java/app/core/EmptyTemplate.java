/*
 * Abstract class with no members; subclasses inherit only Object's behaviour.
 */
package app.core;

public abstract class EmptyTemplate {
}
