/*
 * Wraps a throwable together with an atomic handled flag that goes from 0 to 1 at most once.
 * isHandled reads the flag; tryHandle sets it with compare-and-set.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledThrowable {
  public static final AtomicIntegerFieldUpdater<HandledThrowable> handledUpdater =
      AtomicIntegerFieldUpdater.newUpdater(HandledThrowable.class, "_handled");

  private volatile int _handled;

  public final Throwable cause;

  public HandledThrowable(Throwable cause, boolean handled) {
    this.cause = cause;
    this._handled = handled ? 1 : 0;
  }

  public final boolean isHandled() {
    return handledUpdater.get(this) != 0;
  }

  /**
   * Returns true only for the one caller that changes the flag from 0 to 1. It always returns
   * false when the object was constructed with handled true.
   */
  public final boolean tryHandle() {
    return handledUpdater.compareAndSet(this, 0, 1);
  }

  @Override
  public String toString() {
    HandledThrowable handledThrowable = this;
    return DebugStrings.classSimpleName(handledThrowable) + '[' + cause + ']';
  }
}
