package app.core;

/**
 * Sizes of the pooled ribbon buffers.
 */
public class PoolSizing {
    /** Ribbon points for a path of pathPoints points drawn with step ribbon points per path point. */
    public static int computePoolSize(int pathPoints, int step) {
        // For example, 50 path points at step 4 give a pool of 200 ribbon points.
        return pathPoints * step;
    }
}
