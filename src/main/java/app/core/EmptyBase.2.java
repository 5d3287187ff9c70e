package app.core;

/**
 * Declares no members, so subclasses inherit only Object's behaviour.
 */
public abstract class EmptyBase {
}
