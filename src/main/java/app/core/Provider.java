/*
 * Single-method interface that returns a ClassInfo for a given Class.
 */
package app.core;

public interface Provider {
    ClassInfo provide(Class cls);
}
