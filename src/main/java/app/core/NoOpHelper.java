/*
 * Holds a static method that does nothing and needs no instance.
 */
package app.core;

public abstract class NoOpHelper {
    public static void noOp() {}
}
