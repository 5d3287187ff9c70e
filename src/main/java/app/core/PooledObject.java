package app.core;

/**
 * An object handed out by an ObjectPool; recycle gives it back to the pool it came from.
 */
public abstract class PooledObject {
    public PooledObject(ObjectPool context) {
    }

    /** Pool the object was obtained from. */
    public abstract ObjectPool getContext();

    /**
     * Releases to whatever getContext returns, so that must be the pool that handed this object
     * out.
     */
    public void recycle() {
        getContext().release(this);
    }
}
