package app.core;

/**
 * An ObjectManager placed on screen: its children are the group's objects, drawn from its position
 * moved by its offset.
 */
public class ObjectGroup extends ObjectManager {
    public final Vector2D position = new Vector2D();
    public final Vector2D offset = new Vector2D();

    /**
     * Children are the manager's objects, with the same indices.
     */
    public final int getChildCount() {
        return size();
    }

    public final ManagedObject getChild(int index) {
        return getObject(index);
    }
}
