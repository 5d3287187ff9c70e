package app.core;

/**
 * Holds no members; nothing here depends on its contents.
 * Declares no members, so subclasses inherit only Object's behaviour.
 */
public abstract class EmptyBase {
}
