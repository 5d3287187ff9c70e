/*
 * Adapts a deferred action to Callable so it can be submitted where a Callable is needed; call
 * runs the action and returns null.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableAction implements Callable {
    public final DeferredAction action;

    public CallableAction(DeferredAction action) {
        this.action = action;
    }

    @Override public final Object call() {
        this.action.perform();
        return null;
    }

}
