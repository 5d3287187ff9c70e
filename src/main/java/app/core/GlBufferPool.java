/*
 * Keeps two static stacks of RibbonRenderer objects, split by their textured flag, so renderers
 * can be reused instead of rebuilt. acquire pops from the matching stack, discarding entries whose
 * capacity or GL state no longer match, and creates a new renderer when the stack runs dry;
 * release pushes a renderer back and resets it. resetPools empties both stacks and refills the
 * textured one.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;

import java.util.ArrayList;

/**
 * Buffer pool.
 */
public class GlBufferPool {

	public static final int POOL_SIZE = 50;
	public static final ArrayList primaryPool = new ArrayList(POOL_SIZE);
	public static final ArrayList secondaryPool = new ArrayList(POOL_SIZE);
	public static int currentPoolSize;

	public static RibbonRenderer acquire(int pointCount, boolean primary) {
		ArrayList pool;
		if (primary)
			pool = primaryPool;
		else
			pool = secondaryPool;
		RibbonRenderer buffer = null;

		do {
			if (buffer != null)
				break;
			if (pool.isEmpty()) {
				buffer = createBuffer(pointCount, primary);
				continue;
			}
			// Pops from the end, so the most recently released renderer is reused first; a
			// mismatched one is released and the loop tries the next entry.
			buffer = (RibbonRenderer) pool.remove(-1 + pool.size());
			if (buffer.getCapacity() != pointCount || buffer.glState != getRegistryContext()) {
				buffer.release();
				buffer = null;
				continue;
			}

		}while (true);
		
		if(buffer.textured != primary) throw new IllegalStateException(String.valueOf(primary));
		return buffer;
	}

	public static RibbonRenderer createBuffer(int pointCount, boolean primary) {
		if(currentPoolSize >= 1) {
			GLRegistry.screenInfo.isLowMemorySet = true;
		}

		RibbonRenderer buffer = new RibbonRenderer(pointCount, getRegistryContext(), primary);
		buffer.setLengthScale(15.0F);
		return buffer;
	}

	public static void resetPools() {
		secondaryPool.clear();
		primaryPool.clear();
		RibbonRenderer.clearCaches();
		int poolSize;
		if (GLRegistry.isLowMemory())
			poolSize = BallPathController.smallStep;
		else
			poolSize = BallPathController.minStep;
		int poolSizePerBuffer = PoolSizing.computePoolSize(POOL_SIZE, poolSize);
		// Prefills the textured stack with 33 renderers whose capacity comes from PoolSizing for
		// the chosen step.
		for (int i = 0; i < 33; i++) {
			release(createBuffer(poolSizePerBuffer, true));
		}

		currentPoolSize = poolSize;
	}

	public static void release(RibbonRenderer buffer) {
		ArrayList pool;
		if (buffer.textured)
			pool = primaryPool;
		else
			pool = secondaryPool;
		pool.add(buffer);
		buffer.reset();
	}

	public static GlState getRegistryContext() {
		return GLRegistry.bufferPoolC;
	}

	public GlBufferPool() {
	}
}
