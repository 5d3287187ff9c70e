package app.core;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL-side state of a group of meshes. Meshes draw from client-side arrays, so there are no GL
 * buffers to upload or free: the state only tracks whether it is set up for the current GL.
 */
public class GlState {
	public boolean valid;

	public void allocate(GL10 gl) {
		valid = true;
	}

	/**
	 * After a context loss there is nothing to upload again, so this only marks the state valid.
	 */
	public void restore(GL10 gl) {
		valid = true;
	}

	/** After a context loss nothing on the GL side is left to free. */
	public void invalidate() {
		valid = false;
	}

	/**
	 * Like invalidate, nothing is freed on the GL side.
	 */
	public void release(GL10 gl) {
		valid = false;
	}

	public void reset() {
		valid = false;
	}
}
