package app.core;

/**
 * A pooled event of the round. GameSession.onEvent handles it, then dispatch() returns it to the
 * pool.
 */
public abstract class GameEvent {
    public static final ObjectPool pool = new ObjectPool();

    public static GameEvent obtain(Class type) {
        return (GameEvent) pool.acquire(type);
    }

    /**
     * Returns the event to the pool. Holding on to it afterwards sees it reused.
     */
    public void dispatch() {
        pool.release(this);
    }
}
