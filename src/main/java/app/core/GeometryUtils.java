/*
 * Plane geometry helpers on float coordinates: angle range tests with wraparound, direction angles
 * in radians, and intersection and distance between segments. intersectLines is the core;
 * segmentsIntersect and segmentDistanceInto call it with the shared static lineIntersection, and
 * segmentDistance also fills the shared static segmentInfo. Results read from those objects are
 * therefore overwritten by the next such call from any thread. The segment distances reported here
 * are squared values from squaredDistanceToSegment, so no square root is taken.
 */
package app.core;

public class GeometryUtils {
    public static LineIntersection lineIntersection = new LineIntersection();
    public static LineSegmentIntersectionInfo segmentInfo = new LineSegmentIntersectionInfo();

    /**
     * Result of intersectLines. When isParallel is false, paramS and paramT place the crossing
     * along the first and second lines (0 at their first point, 1 at their second) and
     * intersectionPoint holds it; when it is true, only parallelDistance is fresh.
     */
    public static class LineIntersection {
        public boolean isParallel;
        public float paramS;
        public float paramT;
        public float parallelDistance;
        public float perpDot;
        public Vector2D intersectionPoint = new Vector2D();

        /**
         * Leaves parallelDistance untouched, so it keeps whatever an earlier parallel result
         * stored.
         */
        public void set(float s, float t, float x, float y) {
            this.isParallel = false;
            this.paramS = s;
            this.paramT = t;
            this.intersectionPoint.set(x, y);
        }

        /**
         * Leaves paramS, paramT and intersectionPoint as they were from earlier calls.
         */
        public void setParallel(float distance) {
            this.isParallel = true;
            this.parallelDistance = distance;
        }

        @Override
        public String toString() {
            return "LineIntersection [s=" + this.paramS + ", t=" + this.paramT + ", isParallel=" + this.isParallel + ", parallelDistance=" + this.parallelDistance + ", perpL1_dot_L2=" + this.perpDot + ", intersectionPoint=" + this.intersectionPoint + "]";
        }
    }

    /**
     * segmentDistanceInto first copies an intersection into this object, then overwrites distance
     * with the squared distance between the segments.
     */
    public static class LineSegmentIntersectionInfo {
        public float distance;
        public Vector2D intersectionPoint = new Vector2D();
        public boolean isParallel;
        public float paramS;
        public float paramT;
        public float perpDot;

        public static void copy(LineSegmentIntersectionInfo target, LineIntersection source) {
            target.copyFrom(source);
        }

        public final void copyFrom(LineIntersection source) {
            this.paramS = source.paramS;
            this.paramT = source.paramT;
            this.isParallel = source.isParallel;
            this.distance = source.parallelDistance;
            this.perpDot = source.perpDot;
            this.intersectionPoint.setFrom(source.intersectionPoint);
        }

        @Override
        public String toString() {
            return "LineSegmentIntersectionInfo [s=" + this.paramS + ", t=" + this.paramT + ", isParallel=" + this.isParallel + ", distance=" + this.distance + ", perpL1_dot_L2=" + this.perpDot + "]";
        }
    }

    /**
     * Tests floor <= angle < ceil on a circle where unit is half a turn. A floor below -unit or a
     * ceil above unit means the range crosses the ±unit seam. Example with unit 180, floor -200
     * and ceil -160: the test becomes angle < -160 or angle >= 160, so both 170 and -170 pass. An
     * angle outside [-unit, unit] throws, and the message says PI for any unit other than 180.
     */
    public static boolean isAngleInRange(float floor, float angle, float ceil, float unit) {
        if (angle > unit || angle < (-unit)) {
            String limit = unit == 180.0f ? "180" : "PI";
            throw new IllegalArgumentException("angle must be between -" + limit + " and " + limit + ": angle was: " + angle + ", floor=" + floor + ",ceil=" + ceil + ",unit=" + unit);
        } else if (floor < (-unit)) {
            // The range wraps around below -unit.
            return angle < ceil || floor + unit * 2.0f <= angle;
        } else if (ceil > unit) {
            // The range wraps around above unit.
            return angle < ceil - unit * 2.0f || floor <= angle;
        } else {
            return floor <= angle && angle < ceil;
        }
    }

    public static boolean isAngleInRangeDegrees(float floor, float angle, float ceil) {
        return isAngleInRange(floor, angle, ceil, 180.0f);
    }

    /**
     * Applies the same half-open test to positions along a circle after checking each bound; the
     * span ceil - floor must stay under one circumference. Example with circumference 360, floor
     * -30 and ceil 30: point 350 passes because floor + 360 = 330 <= 350.
     */
    public static boolean isPointOnArcBetween(float floor, float point, float ceil, float circumference) {
        if (!(circumference > 0.0f)) {
            throw new IllegalArgumentException("circumference must be positive, circumference was: " + circumference);
        } else if (!(0.0f <= point && point < circumference)) {
            throw new IllegalArgumentException("pointOnCircleArc must satisfy 0 <= pointOnCircleArc < " + circumference + ", pointOnCircleArc was: " + point + ", floor: " + floor + ", ceil: " + ceil + ", circumference: " + circumference);
        } else if (!(-circumference < floor && floor < circumference)) {
            throw new IllegalArgumentException("floor must satisfy " + (-circumference) + " < floor < " + circumference + ", floor was: " + floor);
        } else if (!(0.0f <= ceil && ceil < circumference * 2.0f)) {
            throw new IllegalArgumentException("ceil must satisfy 0 <= ceil < " + circumference * 2.0f + ", ceil was: " + ceil);
        } else if (!(floor < ceil)) {
            throw new IllegalArgumentException("ceil and floor must satisfy floor < ceil, floor was: " + floor + ", ceil was: " + ceil);
        } else if (!(ceil - floor < circumference)) {
            throw new IllegalArgumentException("ceil and floor must satisfy ceil-floor<circumference, floor was: " + floor + ", ceil was: " + ceil + ", circumference was:" + circumference);
        } else if (floor < 0.0f) {
            return point < ceil || floor + circumference <= point;
        } else if (ceil > circumference) {
            return point < ceil - circumference || floor <= point;
        } else {
            return floor <= point && point < ceil;
        }
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Direction from the first point to the second, in radians within [-PI, PI]: acos of dx over
     * the length, negated when dy is negative. Example (0,0) to (0,-1): acos(0) = PI/2, and since
     * dy < 0 the result is -PI/2. Coincident points or NaN input fail length > 0 and give NaN.
     */
    public static float directionAngle(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = distance(x1, y1, x2, y2);
        if (!(length > 0.0f)) {
            return Float.NaN;
        }
        float angle = (float) Math.acos(dx / length);
        // acos returns NaN for an argument outside [-1, 1]; such a result fails this check and
        // leads to the exception below.
        if (0.0f <= angle && angle <= 3.1415927f && !Float.isNaN(angle) && !Float.isInfinite(angle)) {
            return dy < 0.0f ? -angle : angle;
        }
        throw new IllegalStateException("Computed angle was: " + angle + " arguments were: " + x1 + "," + y1 + ";" + x2 + "," + y2 + ", intermediates: dx=" + dx + ", dy=" + dy + ", distance=" + length);
    }

    /**
     * Signed turn from the first segment's direction to the second's. Example: first along +x (0),
     * second along +y (PI/2), result PI/2. A zero-length segment gives NaN, which normalizeAngle
     * returns unchanged.
     */
    public static float angleBetween(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float firstAngle = directionAngle(x1, y1, x2, y2);
        return normalizeAngle(directionAngle(x3, y3, x4, y4) - firstAngle);
    }

    /**
     * Integer arithmetic, so large coordinate differences overflow int without any error.
     */
    public static int squaredDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        return (dx * dx) + (dy * dy);
    }

    /**
     * True when the dot product of the vectors from (x2, y2) to the other two points is negative,
     * meaning the angle there exceeds 90 degrees; a right angle gives false. Example (1,0), (0,0),
     * (-1,1): the dot product is -1, so the result is true.
     */
    public static boolean isAngleObtuse(float x1, float y1, float x2, float y2, float x3, float y3) {
        return ((x1 - x2) * (x3 - x2)) + ((y1 - y2) * (y3 - y2)) < 0.0f;
    }

    /**
     * Works on the shared lineIntersection. Parallel or degenerate input counts as intersecting
     * only when the squared gap is exactly 0; otherwise the answer depends on paramS lying in [0,
     * 1].
     */
    public static boolean segmentsIntersect(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        LineIntersection intersection = lineIntersection;
        intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, intersection);
        if (intersection.isParallel) {
            return intersection.parallelDistance == 0.0f;
        }
        float s = intersection.paramS;
        return 0.0f <= s && s <= 1.0f;
    }

    /**
     * Projects the point onto the segment, clamps the parameter to the two ends, and returns the
     * squared distance to that closest point; a zero-length segment measures to (x1, y1). Example
     * with segment (0,0)-(4,0): point (2,3) gives t 0.5, closest point (2,0), result 9; point
     * (-1,1) gives t -0.25, clamped to (0,0), result 2.
     */
    public static float squaredDistanceToSegment(float x1, float y1, float x2, float y2, float px, float py) {
        float toPointX = px - x1;
        float toPointY = py - y1;
        float segmentX = x2 - x1;
        float segmentY = y2 - y1;
        float lengthSquared = (segmentX * segmentX) + (segmentY * segmentY);
        if (lengthSquared == 0.0f) {
            return (toPointX * toPointX) + (toPointY * toPointY);
        }
        float t = ((toPointX * segmentX) + (toPointY * segmentY)) / lengthSquared;
        float closestX;
        float closestY;
        if (t < 0.0f) {
            closestX = x1;
            closestY = y1;
        } else if (t >= 1.0f) {
            closestX = x2;
            closestY = y2;
        } else {
            closestX = x1 + (segmentX * t);
            closestY = y1 + t * segmentY;
        }
        float dx = px - closestX;
        float dy = py - closestY;
        return (dx * dx) + (dy * dy);
    }

    /**
     * Returns the squared distance and leaves the details in the shared segmentInfo.
     */
    public static float segmentDistance(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return segmentDistanceInto(x1, y1, x2, y2, x3, y3, x4, y4, segmentInfo);
    }

    /**
     * Returns the squared distance between the two segments and also stores it in info.distance.
     */
    public static float segmentDistanceInto(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, LineSegmentIntersectionInfo info) {
        LineIntersection intersection = intersectLines(x1, y1, x2, y2, x3, y3, x4, y4, lineIntersection);
        LineSegmentIntersectionInfo.copy(info, intersection);
        if (intersection.isParallel) {
            float parallelDistance = intersection.parallelDistance;
            info.distance = parallelDistance;
            return parallelDistance;
        }
        float s = intersection.paramS;
        float t = intersection.paramT;
        // Both parameters in [0, 1] means the segments cross, so the distance is 0.
        if (0.0f <= s && s <= 1.0f && 0.0f <= t && t <= 1.0f) {
            info.distance = 0.0f;
            return 0.0f;
        } else if (0.0f <= s && s <= 1.0f) {
            if (t < 0.0f) {
                info.distance = squaredDistanceToSegment(x1, y1, x2, y2, x3, y3);
                return info.distance;
            }
            info.distance = squaredDistanceToSegment(x1, y1, x2, y2, x4, y4);
            return info.distance;
        } else if (0.0f <= t && t <= 1.0f) {
            if (s < 0.0f) {
                info.distance = squaredDistanceToSegment(x3, y3, x4, y4, x1, y1);
                return info.distance;
            }
            info.distance = squaredDistanceToSegment(x3, y3, x4, y4, x2, y2);
            return info.distance;
        } else {
            // Neither parameter is in range, so the result is the smaller of the endpoint
            // candidate chosen by t and the one chosen by s.
            info.distance = Math.min(t < 0.0f ? squaredDistanceToSegment(x1, y1, x2, y2, x3, y3) : squaredDistanceToSegment(x1, y1, x2, y2, x4, y4), s < 0.0f ? squaredDistanceToSegment(x3, y3, x4, y4, x1, y1) : squaredDistanceToSegment(x3, y3, x4, y4, x2, y2));
            return info.distance;
        }
    }

    /**
     * Solves for the crossing of the two lines using the cross product of their direction vectors,
     * perpDot. Example (0,0)-(2,0) with (1,-1)-(1,1): perpDot = -4 and offset (-1,1), giving s = t
     * = 0.5 and point (1,0).
     */
    public static LineIntersection intersectLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, LineIntersection result) {
        float dx1 = x2 - x1;
        float dy1 = y2 - y1;
        float dx2 = x4 - x3;
        float dy2 = y4 - y3;
        float perpDot = (dy1 * dx2) - (dx1 * dy2);
        result.perpDot = perpDot;
        // A zero perpDot covers parallel, collinear and zero-length input. The squared gap is the
        // least of three values: each end of the second segment against the first, and the first
        // segment's start against the second.
        if (perpDot == 0.0f) {
            float endpointDistance = Math.min(squaredDistanceToSegment(x1, y1, x2, y2, x3, y3), squaredDistanceToSegment(x1, y1, x2, y2, x4, y4));
            result.setParallel(Math.min(squaredDistanceToSegment(x3, y3, x4, y4, x1, y1), endpointDistance));
            return result;
        }
        float offsetX = x1 - x3;
        float offsetY = y1 - y3;
        float s = ((dy2 * offsetX) - (dx2 * offsetY)) / perpDot;
        float t = ((dy1 * offsetX) - (dx1 * offsetY)) / perpDot;
        result.set(s, t, x1 + (dx1 * s), y1 + (dy1 * s));
        return result;
    }

    /**
     * Shifts an angle into (-PI, PI] by whole turns. Example 4: ceil((4 - PI) / 2PI) = 1, result
     * about -2.283. Example -4: round(4 / 2PI) = 1, result about 2.283. Exactly -PI becomes PI,
     * and NaN passes through unchanged.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 3.1415927f) {
            return (float) (angle - Math.ceil((angle - 3.1415927f) / 6.2831855f) * 6.2831854820251465);
        }
        return angle <= -3.1415927f ? angle + Math.round(-angle / 6.2831855f) * 6.2831855f : angle;
    }
}
