/*
 * Interface that adds nothing to ResultCallbacks.
 */
package app.core;

public interface BaseCallbacks extends ResultCallbacks {
}
