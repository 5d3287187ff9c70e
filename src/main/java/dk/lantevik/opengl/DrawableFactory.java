/*
 * Keeps one object pool per drawable type, each created with an initial capacity, so drawing a
 * frame reuses drawable instances instead of allocating new ones. Each pool creates its objects by
 * reflection and gives every new drawable a reference to the pool that owns it. Releasing an
 * object recycles it before handing it back to the base pool. validatePools returns true only when
 * all six pools have nothing checked out; otherwise it logs each pool's checked-out count.
 */
package dk.lantevik.opengl;

import app.core.BaseRenderable;
import app.core.CircleShape;
import app.core.DebugFlags;
import app.core.DrawableBitmap;
import app.core.GlSpriteRenderer;
import app.core.Batch;
import app.core.TextBatch;
import app.core.TextDrawable;

import dk.lantevik.gamegraph.ObjectPool;

/**
 * Object pools for all the drawables that are used when drawing a frame.
 */
public class DrawableFactory {

	/**
	 * The double cast through the raw Class type lets a concrete drawable class be passed where
	 * Class<BaseRenderable> is declared. It is unchecked, so the class given must really be a
	 * BaseRenderable.
	 */
	public final DrawablePool sprites = new DrawablePool((Class<BaseRenderable>) (Class) Batch.class, 200);

	public final DrawablePool circlePool = new DrawablePool((Class<BaseRenderable>) (Class) CircleShape.class, 10);

	public final DrawablePool textDrawables = new DrawablePool((Class<BaseRenderable>) (Class) TextDrawable.class, 40);
	
	public final DrawablePool stringPool = new DrawablePool((Class<BaseRenderable>) (Class) TextBatch.class, 10);
	
	public final DrawablePool linesPool = new DrawablePool((Class<BaseRenderable>) (Class) GlSpriteRenderer.class, 10);

	public final DrawablePool drawableBitmaps = new DrawablePool((Class<BaseRenderable>) (Class) DrawableBitmap.class, 100);

	/**
	 * Checks that no drawable is still checked out of any pool; logs the pool usage otherwise.
	 */
	public boolean validatePools() {
		// Because && short-circuits, checking stops at the first non-empty pool, but the branch
		// below still logs every pool.
		final boolean allEmpty =
				sprites.isEmpty() && circlePool.isEmpty() && textDrawables.isEmpty()
						&& linesPool.isEmpty() && drawableBitmaps.isEmpty() && stringPool.isEmpty();
		if (!allEmpty) {
			DebugFlags.log("FourPixels", "bitmapPool: " + sprites.getCheckedOut());
			DebugFlags.log("FourPixels", "circlePool: " + circlePool.getCheckedOut());
			DebugFlags.log("FourPixels", "numberPool: " + textDrawables.getCheckedOut());
			DebugFlags.log("FourPixels", "linesPool: " + linesPool.getCheckedOut());
			DebugFlags.log("FourPixels", "gridPool: " + drawableBitmaps.getCheckedOut());
			DebugFlags.log("FourPixels", "stringPool: " + stringPool.getCheckedOut());
		}
		return allEmpty;
	}

	/**
	 * A non-static inner class, so each pool keeps a reference to the factory that created it.
	 */
	public class DrawablePool extends ObjectPool {

		public DrawablePool(final Class<BaseRenderable> type, final int initialCapacity) {
			super((Class) type, initialCapacity);
		}

		@Override
		public BaseRenderable createNewPooledObject() throws IllegalAccessException, InstantiationException {
			// Needs an accessible no-argument constructor on the pooled class; any reflection
			// failure is thrown as one of the declared exceptions.
			final BaseRenderable drawable = (BaseRenderable) type.newInstance();
			drawable.setPool(this);
			return drawable;
		}

		@Override
		public void release(final Object obj) {
			((BaseRenderable) obj).recycle();
			super.release(obj);
		}

		@Override
		public String toString() {
			return "usedCount=" + getCheckedOut();
		}
	}

	@Override
	public String toString() {
		return "DrawableFactory [bitmapPool=" + sprites + ", circlePool=" + circlePool
				+ ", numberPool=" + textDrawables + ", linesPool=" + linesPool + ", gridPool="
				+ drawableBitmaps + "]";
	}
}
