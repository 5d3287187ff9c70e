package app.core;

import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLRegistry;

/**
 * Draws the path each aircraft follows as a ribbon: from the aircraft along the rest of its
 * bezier path, with GlBufferPool.currentPoolSize ribbon points per path segment. Each controller
 * keeps its ribbon in its PathListener, which gives the ribbon back when the path is dropped.
 * The ribbon repeats the dashed line along the path, and the white line once the path has a target.
 */
public class PathRenderer extends SessionComponent {
    /** Just below the aircraft (LayoutRenderer draws them on 6 and 7). */
    public static final int LAYER = 5;

    /**
     * Reused for every ribbon point, so drawing allocates nothing per point.
     */
    public final Vector2D point = new Vector2D();

    public PathRenderer(GameScene scene) {
        super(scene);
        // The ribbon pool is filled once; a refill after that would count as running low on memory.
        if (GlBufferPool.currentPoolSize == 0) {
            GlBufferPool.resetPools();
        }
    }

    @Override
    public void render(boolean paused) {
        for (int i = 0; i < spawnContext.entryCount; i++) {
            BallPathController controller = spawnContext.entries[i].behaviour;
            if (controller == null) {
                continue;
            }
            // A single segment leaves nothing to draw. The ribbon is given back each frame, which
            // costs nothing once its mesh is null.
            if (controller.bezierPath.isSingleSegment()) {
                if (controller.listener != null) {
                    controller.listener.onReset();
                }
                continue;
            }
            // Replaces any other listener with a ribbon.
            if (!(controller.listener instanceof Ribbon)) {
                controller.setListener(new Ribbon());
            }
            draw(controller, (Ribbon) controller.listener);
        }
    }

    public final void draw(BallPathController controller, Ribbon ribbon) {
        // At least 1, so j / step never divides by zero while the pool is empty.
        int step = Math.max(GlBufferPool.currentPoolSize, 1);
        if (ribbon.mesh == null) {
            // Acquired once per ribbon and kept across frames; reset() clears it each frame.
            ribbon.mesh = GlBufferPool.acquire(PoolSizing.computePoolSize(GlBufferPool.POOL_SIZE, step), true);
        }
        RibbonRenderer mesh = ribbon.mesh;
        mesh.reset();
        // Starts at the aircraft so the ribbon joins it.
        mesh.addPointFrom(controller.ball.position);
        BezierWalker path = controller.bezierPath;
        float walked = path.stepState.position;
        for (int segment = path.stepState.getIndex(); segment + 1 < path.leftPath.size(); segment++) {
            Vector2D start = path.leftPath.get(segment);
            // Each segment is a quadratic curve from leftPath[segment] to leftPath[segment + 1],
            // with rightPath[segment + 1] as its control point.
            Vector2D control = path.rightPath.get(segment + 1);
            Vector2D end = path.leftPath.get(segment + 1);
            for (int j = 1; j <= step; j++) {
                float t = (float) j / step;
                // Skips the part already flown. Example: walked 2.5, segment 2, step 4. t 0.25 and
                // 0.5 are skipped, and 0.75 and 1 are added.
                if (segment + t > walked) {
                    // Fills point with the curve position at t.
                    BezierWalker.distanceSquaredAt(start.x, start.y, control.x, control.y, end.x, end.y, t, 0, 0, point);
                    mesh.addPointFrom(point);
                }
            }
        }
        mesh.updateMesh(1.0F);
        // The drawable comes from the shared pool, so its effect and texture are set on every
        // draw.
        DrawableBitmap drawable = (DrawableBitmap) GLRegistry.pool.drawableBitmaps.acquire();
        drawable.setEffect(mesh);
        // The line is dashed until the path has a target, then white.
        drawable.setTexture(ScaledBitmapDefinitions.getTexture(controller.target == null
                ? ScaledBitmapDefinitions.Drawable.LINE_DASHED_5_10 : ScaledBitmapDefinitions.Drawable.LINE_WHITE));
        GLRegistry.renderer.draw(drawable, 0, 0, LAYER);
    }

    /** The ribbon of one controller's path. */
    public static class Ribbon implements PathListener {
        public RibbonRenderer mesh;

        @Override
        public void onReset() {
            if (mesh != null) {
                // Nulled after release so a second call does not give the mesh back twice.
                GlBufferPool.release(mesh);
                mesh = null;
            }
        }

        @Override
        public void dispose() {
            onReset();
        }
    }
}
