package app.core;

/**
 * An object that an {@link ObjectManager} updates each frame. It belongs to at most one manager.
 */
public class ManagedObject {
    /** The manager this object was added to, or null. */
    public ObjectManager manager;

    /**
     * Only stores the reference. It does not take the object out of an earlier manager.
     */
    public void setManager(ObjectManager manager) {
        this.manager = manager;
    }

    public void update(float deltaTime) {
    }

    /** Drops what the object holds; the manager calls it through clear and destroy. */
    public void clear() {
    }

    /** Called when the object leaves its manager for good. */
    public void destroy() {
        // clear() runs while manager is still set, so it can still reach the manager.
        clear();
        manager = null;
    }
}
