package app.core;

import androidx.concurrent.futures.AbstractResolvableFuture;

/** A basic ListenableFuture which is also settable and cancellable externally. */
public final class ResolvableFutureImpl<V> extends AbstractResolvableFuture<V> {
  /**
   * Private, so every instance comes from create().
   */
  private ResolvableFutureImpl() {}

  /** Creates a new {@code ResolvableFutureImpl} in the default state. */
  public static <V> ResolvableFutureImpl<V> create() {
    return new ResolvableFutureImpl<>();
  }

  @Override
  public boolean K(V value) {
    return super.K(value);
  }

  @Override
  public boolean L(Throwable throwable) {
    return super.L(throwable);
  }
}
