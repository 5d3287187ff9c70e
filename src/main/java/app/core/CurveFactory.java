/*
 * Declares building a Curve from a ShapeSpec, which exposes its CurveSource origin, a count, first
 * and last indices, and create.
 */
package app.core;

public interface CurveFactory {
    /**
     * Creates a curve from the given spec.
     */
    public Curve createShape(ShapeSpec specs);

    public interface ShapeSpec {
        public CurveSource getOrigin();

        public int getCount();

        public Curve create(CurveSource input);

        public int getFirstIndex();

        public int getLastIndex();
    }
}
