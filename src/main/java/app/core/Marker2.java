/*
 * Declares an abstract class with no members, so it can be extended but never instantiated.
 */
package app.core;

public abstract class Marker2 {
}
