/*
 * Coroutine scope helpers: build a scope whose context always has a job, run a block in a child
 * coroutine of a continuation, and cancel a scope through its context.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineUtils {
    public static final ScopeHandle createScope(CoroutineContext context) {
        // A context without a job gets a default one added, so cancelScope has a job to cancel.
        if (context.get(JobElement.KEY) == null) {
            context = context.plus(Jobs.newJobDefault(null, 1, null));
        }

        return new SimpleScope(context);
    }

    // Runs the block in a child coroutine bound to the continuation's context.
    public static final Object runWithContinuation(SuspendBlock block, Resumable continuation) {
        ChildScopeCoroutine coroutine = new ChildScopeCoroutine(continuation.getContext(), continuation);
        Object result = UndispatchedStarter.start(coroutine, coroutine, block);
        if (result == SuspendMarkers.suspended()) {
            SuspendProbe.onSuspended(continuation);
        }
        return result;
    }

    public static final void cancelScope(ScopeHandle scope) {
        Jobs.cancel(scope.getScopeContext());
    }

}
