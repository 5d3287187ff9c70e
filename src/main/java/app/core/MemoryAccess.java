/*
 * Holds the Class object of libcore.io.Memory in a static field, returned by a static getter.
 */
package app.core;

import libcore.io.Memory;

public abstract class MemoryAccess {
    public static final Class memoryClass = Memory.class;

    public static Class getMemoryClass() {
        return memoryClass;
    }
}
