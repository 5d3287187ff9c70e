/*
 * Singleton Disposable and ChildLink with no effect. dispose does nothing, getParent returns null,
 * and onChildCancelled returns false for every throwable.
 */
package app.core;

public final class NonDisposableHandle implements Disposable, ChildLink {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public boolean onChildCancelled(Throwable th) {
        return false;
    }

    @Override
    public ParentJob getParent() {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }

    private NonDisposableHandle() {
    }
}
