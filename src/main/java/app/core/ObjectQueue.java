package app.core;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The render queue: an ObjectManager of RenderCommands that keeps them in draw order. Lower
 * priorities are drawn first, so higher layers end up on top; equal ones keep their queue order.
 */
public class ObjectQueue extends ObjectManager {
    public static final Comparator<Object> BY_PRIORITY = new Comparator<Object>() {
        @Override
        public int compare(Object a, Object b) {
            // Integer.compare cannot overflow the way a subtraction of priorities could.
            return Integer.compare(((RenderCommand) a).priority, ((RenderCommand) b).priority);
        }
    };

    public ObjectQueue(int defaultCount, int addCount, int removeCount, int pendingCount) {
        super(defaultCount, addCount, removeCount, pendingCount);
    }

    @Override
    public void flushPending() {
        super.flushPending();
        // Sorts after super.flushPending so newly added commands are included. Only the active
        // range is sorted, since the slots past it are null. Arrays.sort on objects is stable, so
        // equal priorities keep their queue order.
        Arrays.sort(this.activeObjects.toArray(), 0, this.activeObjects.size(), BY_PRIORITY);
    }
}
