/*
 * Links a child to the job returned by getJob. Cancellation of that job reaches the child through
 * onParentCancelled, and childCancelled passes a child's failure to the job's onChildCancelled and
 * returns its answer.
 */
package app.core;

public final class ChildHandleNode extends CancellingJobNode implements ChildHandleLink {
    public final ChildJobLink parent;

    public ChildHandleNode(ChildJobLink childJob) {
        this.parent = childJob;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return getJob().onChildCancelled(cause);
    }

    @Override
    public JobHandle getParent() {
        return getJob();
    }

    @Override
    public Object invoke(Object value) {
        // The value must be a Throwable or null; anything else makes the cast throw
        // ClassCastException.
        onCancellation((Throwable) value);
        return UnitValue.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable cause) {
        this.parent.onParentCancelled(getJob());
    }
}
