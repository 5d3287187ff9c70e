package app.core;

/**
 * Base of the engine's long-lived parts (views, factories).
 */
public class BaseComponent {
}
