package app.core;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Class to use for tracking active state of parents and children
 */
public class ChildStateTracker {
    /**
     * Children are held in a set, so adding the same child twice has no effect.
     */
    public HashSet<ChildStateTracker> children;
    public int state;

    /**
     * @param child
     * Adds a child to this state tracker, activation/deactivation will be passed on to children
     */
    public void addChild(ChildStateTracker child) {
        children.add(child);
    }

    /**
     * Activates this state and notifies all its children
     */
    public void activate() {
        state = 1;
        Iterator<ChildStateTracker> it = children.iterator();

        // Children only get onActivated and do not become active themselves, unlike deactivate,
        // which recurses down.
        while(it.hasNext()) {
            ((ChildStateTracker)it.next()).onActivated();
        }

    }

    /**
     * Use this to deactivate the state for this tracker and all of its children, call this to reset states etc
     */
    public void deactivate() {
        state = 0;
        Iterator<ChildStateTracker> it = children.iterator();

        // Deactivation recurses into each child's subtree; a cycle among trackers would recurse
        // without end.
        while(it.hasNext()) {
            ((ChildStateTracker)it.next()).deactivate();
        }

    }

    /**
     * Override this to prepare children for activation
     */
    public void onActivated() {
    }

    public boolean isActive() {
        return this.state == 1;
    }

    /**
     * Call this to reset the state tracker, also removing all children
     */
    public void reset() {
        this.state = 0;
        // Drops all children as well as the state.
        this.children.clear();
    }

    public ChildStateTracker() {
        this.state = 0;
        this.children = new HashSet(2);
    }
}
