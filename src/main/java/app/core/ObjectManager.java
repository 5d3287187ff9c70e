/*
 * Keeps a set of managed objects and batches changes to it. Added objects wait in a queue and join
 * the active list only when flushPending runs, which update and clear call before they touch that
 * list. During the flush, objects queued in removedObjects leave the list and are destroyed, while
 * objects in pendingObjects leave it without being destroyed. Each object records its manager, so
 * add refuses an object that already has one.
 */
package app.core;

public class ObjectManager extends ManagedObject {
    public final ObjectList activeObjects;
    public final ObjectList addedObjects;
    public final ObjectList pendingObjects;
    public final ObjectList removedObjects;
    /**
     * Reused by snapshot(), so each call overwrites the list the previous call returned.
     */
    private final ObjectList snapshot = new ObjectList(8, false, ManagedObject.class);

    public ObjectManager() {
        this.activeObjects = new ObjectList(8, false, ManagedObject.class);
        this.addedObjects = new ObjectList(4, false, ManagedObject.class);
        this.removedObjects = new ObjectList(4, false, ManagedObject.class);
        this.pendingObjects = new ObjectList(4, false, ManagedObject.class);
    }

    public ObjectManager(int defaultCount, int addCount, int removeCount, int pendingCount) {
        this.activeObjects = new ObjectList(defaultCount, false, ManagedObject.class);
        this.addedObjects = new ObjectList(addCount, false, ManagedObject.class);
        this.removedObjects = new ObjectList(removeCount, false, ManagedObject.class);
        this.pendingObjects = new ObjectList(pendingCount, false, ManagedObject.class);
    }

    public final ManagedObject getObject(int index) {
        return (ManagedObject) this.activeObjects.get(index);
    }

    public final int size() {
        return this.activeObjects.size();
    }

    public final ObjectList getObjects() {
        return this.activeObjects;
    }

    @Override
    public void clear() {
        super.clear();
        // Flushing first brings queued additions in so they are destroyed too, and empties the
        // removal queue so its objects are not destroyed a second time by a later flush.
        flushPending();
        int count = this.activeObjects.size();
        for (int i = 0; i < count; i++) {
            ((ManagedObject) this.activeObjects.get(i)).destroy();
        }
        this.activeObjects.clear();
    }

    @Override
    public void update(float deltaTime) {
        flushPending();
        // The count is read once, and add() only queues into addedObjects, so the loop visits just
        // the objects that were active when it began.
        int count = this.activeObjects.size();
        if (count > 0) {
            Object[] array = this.activeObjects.toArray();
            for (int i = 0; i < count; i++) {
                ((ManagedObject) array[i]).update(deltaTime);
            }
        }
    }

    public void add(ManagedObject object) {
        // An object may belong to only one manager; one that is attached elsewhere is not queued.
        if (object.manager == null) {
            this.addedObjects.add(object);
            object.setManager(this);
            return;
        }
        throw new IllegalStateException("Object was already attached to an objectmanager: " + object.getClass() + ", " + object);
    }

    public void flushPending() {
        // Additions are applied before removals, so an object that is added and queued for removal
        // before one flush ends up removed and destroyed.
        this.activeObjects.addAll(this.addedObjects);
        this.addedObjects.clear();
        int count = this.removedObjects.size();
        if (count > 0) {
            Object[] array = this.removedObjects.toArray();
            for (int i = 0; i < count; i++) {
                ManagedObject obj = (ManagedObject) array[i];
                this.activeObjects.remove(obj, true);
                obj.destroy();
            }
            this.removedObjects.clear();
        }
        int pendingCount = this.pendingObjects.size();
        if (pendingCount > 0) {
            Object[] pending = this.pendingObjects.toArray();
            for (int i = 0; i < pendingCount; i++) {
                ManagedObject obj = (ManagedObject) pending[i];
                this.activeObjects.remove(obj, true);
            }
            this.pendingObjects.clear();
        }
    }

    /** A copy of the active objects, so the set can be refilled while the copy is read. */
    public ObjectList snapshot() {
        // Clearing first leaves only the current active objects, and a caller still holding an
        // earlier result sees it change.
        this.snapshot.clear();
        this.snapshot.addAll(this.activeObjects);
        return this.snapshot;
    }

    public ObjectList getAddedObjects() {
        return this.addedObjects;
    }
}
