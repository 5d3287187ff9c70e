package app.core;

/**
 * An object handed out by an ObjectPool; recycle gives it back to the pool it came from.
 */
public abstract class PooledObject {
    /** Pool the object was obtained from. */
    public ObjectPool context;

    public PooledObject(ObjectPool context) {
        this.context = context;
    }

    public void recycle() {
        context.release(this);
    }
}
