package app.core;

/**
 * The round's side of the screens shown over it.
 */
public interface UiController {
}
