package app.core;

/**
 * A {@link ShapeModel} whose top edge has a concave cradle cut into it.
 */
public class CradleShape extends ShapeModel implements Cloneable {
    /**
     * The height field stays 0 until setHeight is called, and buildEdgePath draws a flat edge
     * while it is 0.
     */
    public float cradleRadius;
    public float edgeSize;
    public float cradleVerticalOffset;
    public float height;
    public float horizontalOffset;

    public float getCradleVerticalOffset() {
        return cradleVerticalOffset;
    }

    public float getCradleRadius() {
        return cradleRadius;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public float getHeight() {
        return height;
    }

    public float getHorizontalOffset() { return horizontalOffset; }

    /**
     * @param radius  the cradle radius
     * @param edgeSize   the radius of the rounded edges joining the cradle to the top edge
     * @param cradleVerticalOffset the vertical offset of the cradle; must not be negative
     */
    public CradleShape(float radius, float edgeSize, float cradleVerticalOffset) {
        this.cradleRadius = radius;
        this.edgeSize = edgeSize;
        this.cradleVerticalOffset = cradleVerticalOffset;
        // Only negative values are rejected; zero is accepted.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        horizontalOffset = 0;
    }

    // Draw the shape in the given width.
    @Override
    public void buildEdgePath(float width, float edgeOffset, float interpolation, EdgePath path) {
        if (height == 0) {
            path.lineTo(width, 0);
            return;
        }

        // r is cradleRadius plus half the height; for example, radius 20 and height 10 give r =
        // 25.
        float d = cradleRadius * 2 + height;
        float r = d / 2;
        // Radius of the rounded edges, which grows from 0 to edgeSize as interpolation rises.
        float hypotenuse = interpolation * edgeSize;

        float horizontalCenterOffset = edgeOffset + horizontalOffset;
        // Blends from r at interpolation 0 to cradleVerticalOffset at 1. At 0 the ratio below is
        // exactly 1, so the edge stays straight.
        float verticalOffset = cradleVerticalOffset * interpolation + r * (1 - interpolation);
        // Draw only a straight edge if there is no room for the cradle.
        if (verticalOffset / r >= 1) {
            path.lineTo(width, 0);
            return;
        }

        // Distances between the cradle center and the centers of the rounded edges.
        float centerDistance = r + hypotenuse;
        float centerDistanceY = verticalOffset + hypotenuse;
        // The guard above keeps verticalOffset below r, so the square-root argument stays
        // positive. For example, r 25, hypotenuse 5 and verticalOffset 0 give sqrt(30² - 5²) ≈
        // 29.58.
        float centerDistanceX = (float) Math.sqrt(centerDistance * centerDistance - centerDistanceY * centerDistanceY);
        float leftX = horizontalCenterOffset - centerDistanceX;
        float rightX = horizontalCenterOffset + centerDistanceX;

        // Calculate the angle in degrees.
        float leftAndTopTangentialAngle = (float) Math.toDegrees(Math.atan(centerDistanceX / centerDistanceY));
        // Continuing the example, the tangent angle is about 80.4°, leaving a half angle of about
        // 9.6°.
        float leftEdgeHalfAngle = 90.0f - leftAndTopTangentialAngle;

        path.lineTo(leftX, 0);
        // Angles are in degrees, with 270 pointing up; this arc leaves the top edge and curves
        // into the cradle.
        path.addArc(
            leftX - hypotenuse,
            0,
            leftX + hypotenuse,
            2 * hypotenuse,
            270,
            leftAndTopTangentialAngle);
        // The bounds centre the cradle circle at (horizontalCenterOffset, -verticalOffset). In the
        // example, the arc starts at about 170.4° and sweeps about -160.8°.
        path.addArc(
            horizontalCenterOffset - r,
            -r - verticalOffset,
            horizontalCenterOffset + r,
            r - verticalOffset,
            180.0f - leftEdgeHalfAngle,
            leftEdgeHalfAngle * 2 - 180f);
        // Mirror of the left rounded edge, ending at 270 on the top edge.
        path.addArc(
            rightX - hypotenuse,
            0,
            rightX + hypotenuse,
            2 * hypotenuse,
            270 - leftAndTopTangentialAngle,
            leftAndTopTangentialAngle);
        path.lineTo(width, 0);
    }

    // Setters
    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    public void setCradleRadius(float cradleRadius) {
        this.cradleRadius = cradleRadius;
    }

    public void setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

}
