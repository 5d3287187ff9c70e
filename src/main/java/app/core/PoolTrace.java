package app.core;

import java.util.ArrayList;

/**
 * Keeps every pooled object created while tracing is on, to find pools that keep growing.
 */
public final class PoolTrace {
    public static boolean enabled = false;
    /**
     * Holds strong references, so tracked objects stay reachable; this class never removes
     * entries.
     */
    public static final ArrayList<Object> created = new ArrayList<Object>();

    public static void track(Object object) {
        created.add(object);
    }
}
