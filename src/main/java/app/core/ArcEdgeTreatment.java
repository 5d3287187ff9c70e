/*
 * Builds one edge path: it starts at distance size * interpolation on the y axis and draws a
 * straight line to a point at that distance, turned by the angle.
 */
package app.core;

public class ArcEdgeTreatment extends ShapeTreatment {
    public float cornerRadius;

    public ArcEdgeTreatment() {
        this.cornerRadius = -1.0f;
    }

    @Deprecated
    public ArcEdgeTreatment(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void getEdgePath(PathBuilder path, float angle, float interpolation, float size) {
        path.start(0.0f, size * interpolation, 180.0f, 180.0f - angle);
        // sin(90 - angle) is cos(angle), so for angle 90 and distance 10 the end point is (10, 0).
        float x = (float) (Math.sin(Math.toRadians((double) angle)) * ((double) size) * ((double) interpolation));
        float y = (float) (Math.sin(Math.toRadians((double) (90.0f - angle))) * ((double) size) * ((double) interpolation));
        path.lineTo(x, y);
    }
}
