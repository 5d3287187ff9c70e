/*
 * Abstract holder of one static method that does nothing when called.
 */
package app.core;

public abstract class EmptyHelper {
    public static void doNothing() {
    }
}
