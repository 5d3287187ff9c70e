package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * {@link ByteArrayOutputStream} that takes its buffers from a pool and returns them to it.
 */
public class PooledByteStream extends ByteArrayOutputStream {

	/**
	 * The backing pool for this stream
	 */
	public final BufferPool allocator;

	/**
	 * Creates a new byte stream from the given allocator and an initial capacity of 256 bytes
	 *
	 * @param allocator The pool
	 */
	public PooledByteStream(BufferPool allocator) {
		this(allocator, 256);
	}

	/**
	 * Creates a new byte stream
	 *
	 * @param allocator       The pool
	 * @param initialCapacity The initial capacity
	 */
	public PooledByteStream(BufferPool allocator, int initialCapacity) {
		this.allocator = allocator;
		// Capacity is at least 256 bytes, so smaller requests still take a 256-byte buffer.
		this.buf = this.allocator.acquire(Math.max(initialCapacity, 256));
	}

	/**
	 * Checks that there is capacity for the requested length
	 *
	 * @param requestedLength The length that needs to be allocated
	 */
	public final void ensureCapacity(final int requestedLength) {
		final int bufferRequestLength = this.count + requestedLength;
		if (bufferRequestLength <= this.buf.length) {
			return;
		}
		// Grows to twice the needed size, so repeated small writes cost amortised constant time.
		// The old buffer goes back to the pool only after it has been copied.
		final byte[] newBuf = this.allocator.acquire(bufferRequestLength * 2);
		System.arraycopy(this.buf, 0, newBuf, 0, this.count);
		this.allocator.release(this.buf);
		this.buf = newBuf;
	}

	@Override
	public void close() throws IOException {
		// buf is null after close, so writing after close throws.
		this.allocator.release(this.buf);
		this.buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		// Also runs after close, when buf is already null.
		this.allocator.release(this.buf);
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}

}
