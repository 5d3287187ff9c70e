package app.core;

/**
 * Held by OtherGamesController; it has no members of its own.
 */
public class LayoutHelper {
}
