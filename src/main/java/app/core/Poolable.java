package app.core;

import dk.lantevik.gamegraph.ObjectPool;

/**
 * An object that knows the pool it belongs to and hears when it is handed out and given back.
 */
public abstract class Poolable {
    public ObjectPool pool;

    /**
     * Empty hooks that subclasses may override to set up or reset state as the object leaves or
     * returns to the pool.
     */
    public void onAcquire() {
    }

    public void onRelease() {
    }
}
