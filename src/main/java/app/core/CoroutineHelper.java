/*
 * Runs a suspending block at once through UndispatchedStarter in a ScopedCoroutine built on the
 * caller's continuation and context, and notifies CoroutineProbes when it returns the suspended
 * marker.
 */
package app.core;

public abstract class CoroutineHelper {
    public static final Object runSuspending(SuspendBlock block, CoroutineContinuation continuation) {
        ScopedCoroutine coroutine = new ScopedCoroutine(continuation.getContext(), continuation);
        Object result = UndispatchedStarter.startOrReturn(coroutine, coroutine, block);
        if (result == SuspendMarkers.suspendedMarker()) {
            CoroutineProbes.onSuspended(continuation);
        }
        return result;
    }
}
