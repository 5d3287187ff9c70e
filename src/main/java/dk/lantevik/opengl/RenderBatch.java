/*
 * Collects one frame's draw requests as pooled RenderCommands in a queue and hands them back to
 * their pools when the frame is flushed. Every draw method funnels into drawInternal, which takes
 * a command from this batch's pool, fills it with the renderable, position, priority and zoom
 * flag, and appends it to the queue. tick or flush then releases the listed commands from last to
 * first. Each command goes back to the batch pool, and its renderable goes back to its own pool
 * when getPool returns one, so such a renderable should not be touched after that flush.
 */
package dk.lantevik.opengl;

import dk.lantevik.gamegraph.ObjectPool;

import app.core.BaseRenderable;
import app.core.BuildConfig;
import app.core.Constants;
import app.core.DrawableBitmap;
import app.core.ManagedObject;
import app.core.ObjectList;
import app.core.ObjectManager;
import app.core.ObjectQueue;
import app.core.RenderCommand;
import app.core.RenderNode;
import app.core.RenderNodeFactory;
import app.core.TexturedRenderable;
import app.core.Vector2D;

public class RenderBatch extends ManagedObject {
	public boolean dirty;
	/**
	 * Pool of RenderCommands whose release also hands the command's renderable back to that
	 * renderable's own pool, then resets and pools the command.
	 */
	public class RenderPool extends ObjectPool {
		public RenderPool(int count) {
			super(RenderCommand.class, count);
		}
		@Override
		public void release(Object obj) {
			RenderCommand ci = (RenderCommand) obj;
			BaseRenderable renderable = ci.drawable;
			ObjectPool pool = renderable.getPool();
			if (pool != null) {
				pool.release(renderable);
			}
			// The renderable is read out before the command is reset. Renderables without a pool
			// are left as they are.
			ci.reset();
			super.release(ci);
		}
		
		@Override
		public void allocate(int count, int offset) {
			Object[] objects = getObjects();
			// Fills slots offset to offset+count-1 with fresh RenderCommands, for example offset 256
			// and count 256 fill slots 256-511.
			for (int i = offset; i < count + offset; i++) {
				RenderCommand px = new RenderCommand();
				// Each slot gets its own new command, so no two slots share an instance.
				objects[i] = px;
			}
		}
	}
	public final ObjectQueue queue;
	public final RenderPool pool;
	
	public int count;
	
	public final RenderNode material;
	
	public RenderBatch() {
		// The pool and the queue both start sized for 256 commands.
		pool = new RenderPool(256);
		queue = new ObjectQueue(256, 256, 2, 2);
		
		// Shared material that drawRect gives to every rectangle it creates.
		material = RenderNodeFactory.create(GLRegistry.bufferPoolA, false, false);
	}
	
	/**
	 * The sprite shares this batch's material.
	 */
	public DrawableBitmap drawRect(int color, float alpha, float x, float y, float scaleX, float scaleY, int priority, boolean zoomed) {
		// The bitmap comes from the shared pool in GLRegistry. When its getPool returns a pool, it
		// goes back there at the flush that releases its command.
		DrawableBitmap spt = (DrawableBitmap) GLRegistry.pool.drawableBitmaps.acquire();
		spt.setColor(color);
		spt.setAlpha(alpha);
		spt.setEffect(material);
		spt.setScaleXY(scaleX, scaleY);
		drawInternal(spt, x, y, priority, zoomed);
		
		return spt;
	}

	
	public boolean batching;
	public void endBatch() {
		batching = false;
	}

	public void draw(BaseRenderable renderable, float x, float y, int priority) {
		drawInternal(renderable, x, y, priority, false);
	}
	
	public final void checkTexture(BaseRenderable r) {
        if (r instanceof TexturedRenderable) {
                if (((TexturedRenderable) r).getSource() == null) {
                        throw new IllegalStateException("Texture null on allocation");
                }
        }
	}
	public void drawInternal(BaseRenderable object, float x, float y, int priority,
			boolean zoomed) {

		// The texture check and validate run only in debug builds; release builds queue the
		// renderable without them.
		if (BuildConfig.DEBUG) {
			checkTexture(object);
			object.validate();
		}
		
		final RenderCommand renderItem = (RenderCommand) pool.acquire();
		renderItem.set(object, x, y, priority, zoomed);
		queue.add(renderItem);
	}
	
	public void drawAt(BaseRenderable renderable, Vector2D position, int priority) {
		drawAtWithFlags(renderable, position, priority, false);
	}

	public void drawAtWithFlags(BaseRenderable renderable, Vector2D position,
			int priority, boolean zoomed) {
		drawInternal(renderable, position.getX(), position.getY(), priority,
				zoomed);
	}
	
	/** Hands the commands of the last frame back to their pools; the game calls it before a new frame. */
	public void tick() {
		flush();
	}

	public void drawSprite(BaseRenderable sprite, float x, float y, int priority, boolean zoomed) {
		drawInternal(sprite, x, y, priority, zoomed);
	}

	public void addLabel(BaseRenderable label, float x, float y, int priority, boolean zoomed) {
		drawInternal(label, x, y, priority, zoomed);
	}

	public int getCount() {
		return count;
	}

	public void flush() {
		int mode = Constants.MODE;
		queue.flushPending();
		ObjectList batch = queue.getObjects();
		releaseCommands(batch);
	}

	public final void releaseCommands(ObjectList batch) {
		final int size = batch.size();
		final Object[] objects = batch.toArray();
		{
			RenderPool p = pool;
			// Walking from the end lets each step drop the last list entry with removeLast, so the
			// list shrinks in step with the snapshot array and ends empty. With 3 commands,
			// indices 2, 1 and 0 are released and the list size goes 3, 2, 1, 0.
			for (int i = size-1; i >= 0; i--) {
				p.release((RenderCommand) objects[i]);
				batch.removeLast();
			}
		}
		// After each release pass, dirty simply mirrors the global debug flag; it does not depend
		// on the released commands.
		dirty = GLRegistry.debugEnabled;
		
		if (BuildConfig.DEBUG) {
			// The pools are validated only in debug builds.
			if (!GLRegistry.pool.validatePools()) {
				GLRegistry.pool.toString();
			}
		}
	}
	
	public ObjectManager getQueue() {
		// flushPending runs before the queue is returned, which is the same first step flush
		// takes.
		queue.flushPending();
		return queue;
	}
	public boolean isDirty() {
		return dirty;
	}
}
