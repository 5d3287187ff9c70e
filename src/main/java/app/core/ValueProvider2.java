/*
 * Declares a single untyped get() that supplies an Object value.
 */
package app.core;

public interface ValueProvider2 {
    public Object get();
}
