package app.core;

import java.util.ArrayList;

/**
 * A runway: aircraft touch down at its start and roll out to its end, then on to its exit and along
 * one of the taxi branches that addPath gives. Map coordinates become screen coordinates as
 * x * scaleY + offsetX and y * scaleY.
 */
public class FlightPath extends Target {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    /** Where the branches leave the runway's line: the first branch's first point, else the end. */
    public float exitX;
    public float exitY;
    /** Direction from start to end, in degrees. */
    public final float angle;
    public final Vector2D entryPoint;
    public final Vector2D approachPoint;
    public final Vector2D endPoint;
    public final ArrayList<Vector2D[]> branches = new ArrayList<Vector2D[]>();

    public FlightPath(float x1, float y1, float x2, float y2, float offsetX, float scaleY, float scale, PlaneGroup group) {
        super(group, scale);
        // x is also scaled by scaleY, so map units stay square. For example, x1 = 10, scaleY = 2
        // and offsetX = 40 give 60.
        startX = offsetX + x1 * scaleY;
        startY = y1 * scaleY;
        endX = offsetX + x2 * scaleY;
        endY = y2 * scaleY;
        exitX = endX;
        exitY = endY;
        // 57.29578 converts radians to degrees. angleRadians divides it back out.
        angle = GeometryUtils.directionAngle(startX, startY, endX, endY) * 57.29578F;
        entryPoint = new Vector2D(startX, startY);
        // The runway's midpoint, the same point getX and getY return.
        approachPoint = new Vector2D((startX + endX) / 2, (startY + endY) / 2);
        endPoint = new Vector2D(endX, endY);
    }

    /** A taxi branch as flat x, y pairs in map coordinates, from the runway's exit. */
    public void addPath(int[] points, float offsetX, float scaleY, float scale) {
        // An odd count drops the last coordinate. An empty array fails on branch[0] below.
        Vector2D[] branch = new Vector2D[points.length / 2];
        for (int i = 0; i < branch.length; i++) {
            branch[i] = new Vector2D(offsetX + points[2 * i] * scaleY, points[2 * i + 1] * scaleY);
        }
        // Only the first branch sets the exit.
        if (branches.isEmpty()) {
            exitX = branch[0].getX();
            exitY = branch[0].getY();
        }
        branches.add(branch);
    }

    public float angleRadians() {
        return angle / 57.29578F;
    }

    @Override
    public float getX() {
        return (startX + endX) / 2;
    }

    @Override
    public float getY() {
        return (startY + endY) / 2;
    }
}
