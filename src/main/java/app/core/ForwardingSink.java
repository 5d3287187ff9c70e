/*
 * Each method passes its call unchanged to the delegate fixed at construction, so a subclass can
 * override single methods and keep the rest.
 */
package app.core;

import okio.Buffer;

/** A {@link ByteSink} which forwards calls to another. Useful for subclassing. */
public abstract class ForwardingSink implements ByteSink {
  public final ByteSink delegate;

  public ForwardingSink(ByteSink delegate) {
    // Rejecting null here means no later forwarding call can hit a null delegate.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override
  public void write(Buffer source, long byteCount) {
    delegate.write(source, byteCount);
  }

  @Override
  public void flush() {
    delegate.flush();
  }

  @Override
  public SinkTimeout timeout() {
    return delegate.timeout();
  }

  @Override
  public void close() {
    delegate.close();
  }

  @Override
  public String toString() {
    // Example: a subclass Gzip wrapping sink s prints as Gzip(s.toString()).
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
