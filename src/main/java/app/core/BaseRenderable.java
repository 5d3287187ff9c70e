package app.core;

import dk.lantevik.gamegraph.ObjectPool;

/**
 * Something the renderer draws for one frame. Pooled renderables know their pool, so the renderer
 * hands them back once the frame is drawn.
 */
public abstract class BaseRenderable {
    /** Alpha that every renderable is multiplied with; the renderer sets it back to 1 each frame. */
    public static float globalAlpha = 1.0f;

    /**
     * reset puts this back to 0, so a pooled renderable needs its layer set on every use.
     */
    public int layer;
    public ObjectPool pool;

    /** Draws at the given position, zoom and screen scale. */
    public abstract void draw(float x, float y, float scale, float targetScale, float smoothness);

    public void reset() {
        layer = 0;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /** Gets ready for drawing; subclasses check their state here. */
    public void prepare() {
    }

    /** Debug check before the renderable is queued. */
    public void validate() {
        // Runs prepare, so state checks a subclass puts there apply here too.
        prepare();
    }

    public ObjectPool getPool() {
        return pool;
    }

    public void setPool(ObjectPool pool) {
        this.pool = pool;
    }

    /** Called when the renderable goes back to its pool. */
    public void recycle() {
        // Subclasses clear their own fields by overriding reset and calling super.reset, as Batch
        // does.
        reset();
    }
}
