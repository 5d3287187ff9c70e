package app.core;

import dk.lantevik.opengl.GLRegistry;

public class BezierWalker {

    public static final Vector2D scratchPoint = new Vector2D();
    public final Vector2D startPoint = new Vector2D(); // where the point started
    public final StepState stepState = new StepState();
    public final Vector2D endPoint = new Vector2D();
    public final StepState lastStep = new StepState();
    public final PointList leftPath;
    public final PointList rightPath;
    public final int capacity;
    /** Set by freeze: the points stay as they are until the path is cleared. */
    public boolean frozen;

    public BezierWalker(int capacity) {
        leftPath = new PointList(capacity);
        rightPath = new PointList(capacity);
        this.capacity = capacity;
    }

    public BezierWalker() {
        this(GlBufferPool.POOL_SIZE);
    }

    /**
     * Calculates the curve point at t into tmp and returns its squared distance to (expectedDist, expectedDy).
     */
    public static float distanceSquaredAt(
        float sx, float sy, float cx, float cy, float ex, float ey,
        float t, float expectedDist, float expectedDy, final Vector2D tmp) {
        // Quadratic Bezier in Bernstein form, weights (1-t)^2, 2t(1-t), t^2; at t=0.5 they are
        // 0.25, 0.5, 0.25 and always sum to 1.
        float ot = 1 - t;
        float qp1 = ot * ot;
        float qp2 = 2 * t * ot;
        float qp3 = t * t;

        float dx = qp1 * sx + qp2 * cx + qp3 * ex;
        float dy = qp1 * sy + qp2 * cy + qp3 * ey;
        tmp.setX(dx);
        tmp.setY(dy);

        // Squared distance avoids a sqrt per sample; callers compare it against squared step
        // distances.
        return
            (expectedDist - dx) * (expectedDist - dx) +
                (expectedDy - dy) * (expectedDy - dy);
    }

    /*
    * @param t the blend value, where 0 => (sx, sy), 1 => (ex, ey)
    */
    public static void tangentPoint(
        float sx, float sy, float cx, float cy, float ex, float ey,
        float t, final Vector2D tmp) {
        // Derivative of the quadratic, 2(1-t)(c-s) + 2t(e-c), expanded per point; the result is
        // not normalized.
        float qp0 = 2 * t - 2;
        float qp1 = 2 - 4 * t;
        float qp2 = 2 * t;

        float tx = qp0 * sx + qp1 * cx + qp2 * ex;
        float ty = qp0 * sy + qp1 * cy + qp2 * ey;
        tmp.setX(tx);
        tmp.setY(ty);
    }

    /*
    * @param t the blend value, where 0 => st, 1 => nd
    */
    public static void tangentAt(final Vector2D st, final Vector2D cp, final Vector2D nd,
                                 float t, final Vector2D tmp) {
        tangentPoint(st.getX(), st.getY(), cp.getX(), cp.getY(), nd.getX(), nd.getY(),
            t, tmp);
    }

    /*
    * Walks along the curve from stepState.position until the curve point (written to tmp)
    * is stepDist away from orgPoint, and returns that distance.
    */
    public static float stepAlongCurve(final Vector2D st, final Vector2D cp, final Vector2D nd,
                                       float stepDist, final Vector2D orgPoint,
                                       StepState stepState, final Vector2D tmp, float distError, int loops) {

        float oldTmpx = tmp.getX();
        float oldTmpy = tmp.getY();
        // Tolerance and step are squared once so every comparison below stays in squared units.
        final float sdsq = distError * distError;
        final float stepDistanceSq = stepDist * stepDist;
        //arc length parameterization, so that we're walking ~ step distance apart
        // A. get 2 points on the curve that
        // 1. A is within the step distance on the left
        // 2. B is outside the step distance on the right
        // B. iterate within this range to get a point, such that |v| => step distance - epsilon.
        float st_x = st.getX(), st_y = st.getY(), x0 = cp.getX(), y0 = cp.getY(),
            x1 = nd.getX(), y1 = nd.getY(), orgx = orgPoint.getX(), orgy = orgPoint.getY();

        float t = stepState.position;
        if (DebugFlags.enabled) {
            String.valueOf(stepState.stepSize);
        }
        // stepSize is the t advanced per unit distance on the last call, so the first guess scales
        // with stepDist; with no history a fixed 0.01 is used.
        float tStep = (stepState.stepSize > 0 ? stepDist * stepState.stepSize : 0.01f);
        float newT = t + tStep;
        if (newT > 1) {
            newT = 1;
        }
        // Half the first step; it doubles on each pass below, so probes grow as 0.5, 1, 2, 4 times
        // tStep.
        float nextTStep = tStep / 2;

        float endDsq = orgPoint.distanceSquaredTo(nd.getX(), nd.getY());
        // Near the segment end, if the end point is already within or about at the step distance,
        // jump to t=1 and skip the search.
        if (newT > .75f && (NumberUtil.isNear(stepDistanceSq, endDsq, sdsq) || endDsq < stepDistanceSq)) {
            if (DebugFlags.verbose) {
                String.valueOf("Looped 0 times as target was close enough, lastStepSize=" +
                    stepState.stepSize + ", newStepSize=" + ((newT - stepState.position)));
            }
            tmp.set(x1, y1);
            stepState.position = 1;
            // The plain distance, as the other returns give.
            return (float) Math.sqrt(endDsq);
        }

        float dsq = distanceSquaredAt(st_x, st_y, x0, y0, x1, y1, newT, orgx, orgy, tmp);

        int c1 = 0, c2 = 0;
        // step forward with growing steps until the point is beyond the step distance
        while (
            dsq < stepDistanceSq
                && newT < 1
                && !NumberUtil.isNear(stepDistanceSq, dsq, sdsq)
            ) {
            float nextT = newT + nextTStep;
            nextTStep *= 2;
            // Probes past t=1 are clamped to the end point, whose distance is already known.
            if (nextT < 1) {
                dsq = distanceSquaredAt(st_x, st_y, x0, y0, x1, y1, nextT, orgx, orgy, tmp);
            } else {
                tmp.set(x1, y1);
                dsq = endDsq;
                nextT = 1;
            }
            c1++;
            t = newT;
            newT = nextT;
        }

        // bisect between the last position short of the step distance and the one beyond it
        if (dsq > stepDistanceSq) {
            float upperT = 1;
            int cnt = 0;
            // Caps bisection at 12 halvings, narrowing the t interval by about 4096 times.
            int iterations = 12;
            while (cnt < iterations && !NumberUtil.isNear(stepDistanceSq, dsq, sdsq)) {
                c2++;
                float midT;
                if (stepDistanceSq > dsq) {
                    midT = (newT + upperT) / 2;
                    t = newT;
                    newT = upperT;
                } else {
                    midT = (newT + t) / 2;
                }
                dsq = distanceSquaredAt(st_x, st_y, x0, y0, x1, y1, midT, orgx, orgy, tmp);
                cnt++;
                upperT = newT;
                newT = midT;
            }
        }


        if (DebugFlags.verbose) {
            String.valueOf(
                "Looped 1+" + c1 + "+" + c2 + " times, lastStepSize=" +
                    stepState.stepSize + ", newStepSize=" + ((newT - stepState.position)) +
                    ", distanceToPoint=" + Math.sqrt(dsq) +
                    ", stepDistance=" + stepDist);
        }

        //if we arrived to the target, and the step distance >= to the distance, then just break off.
        if (newT > .75f && NumberUtil.isNear(stepDistanceSq, endDsq, sdsq)) {
            tmp.set(x1, y1);
            stepState.position = 1;
            return (float) Math.sqrt(endDsq);
        }

        // Learned t per unit distance, used by the next call to size its first guess.
        stepState.stepSize = ((newT - stepState.position) / stepDist);
        if (DebugFlags.enabled) {
            String.valueOf(stepState.stepSize + ", t=" + newT + ", tCont=" + stepState.position + ", stepD=" + stepDist +
                ", dist=" + orgPoint.distanceToVector(tmp) + ", loops=" + (loops) + ", olddist=" + tmp.distanceTo(oldTmpx, oldTmpy)
                + ", orgdist=" + tmp.distanceToVector(orgPoint) +
                ", oldNext=[x=" + oldTmpx + ", y=" + oldTmpy + "],new=" + tmp + ", org: " + orgPoint);
        }

        // Stored position is a fraction within this segment; callers add the segment index back.
        stepState.position = newT;

        return (float) Math.sqrt(dsq);
    }

    public static float oneThird(float distance) {
        return distance / 3;
    }

    /**
     * Walks along the path from origPoint until distanceToWalk is covered.
     */
    public final float walkCurve(float distanceToWalk, StepState stepState, Vector2D origPoint, Vector2D result, Vector2D previousStart, Vector2D previousPoint) {
        // Accepted error is a third of the step; a 9-unit walk accepts results within 3 units.
        float distError = oneThird(distanceToWalk);
        float previousStepDistance = 0;
        int loops = 0;
        do {
            int tempIndex = stepState.getIndex();

            // lastStep keeps only the fractional part, the t within the current segment.
            lastStep.setFromFraction(stepState);
            int nextTempIndex = tempIndex + 1;
            if (nextTempIndex >= leftPath.size()) {
                // past the end of the path: move straight along the last direction
                int rolloverIndex;
                // Scans back from the last index past duplicate points, stopping at the first
                // unequal pair, whose segment gives the direction, or at index 0.
                for (rolloverIndex = leftPath.lastIndex();
                     rolloverIndex > 0 && leftPath.getAt(rolloverIndex).equals(leftPath.getAt(rolloverIndex - 1));
                     rolloverIndex--) {
                }
                if (rolloverIndex > 0) {
                    tangentAt(leftPath.getAt(rolloverIndex - 1), rightPath.getAt(rolloverIndex), leftPath.getAt(rolloverIndex), 1, previousPoint);
                } else {
                    previousPoint.setFrom(previousStart);
                }
                previousPoint.normalize();

                // Beyond the path, continue in a straight line along the unit direction.
                result.setFrom(origPoint).addScaled(distanceToWalk, previousPoint);
                return previousStepDistance;
            }
            Vector2D startPoint = leftPath.get(tempIndex);
            Vector2D endPoint = leftPath.get(nextTempIndex);
            Vector2D controlPoint = rightPath.get(nextTempIndex);
            previousStepDistance = stepAlongCurve(startPoint, controlPoint, endPoint, distanceToWalk, origPoint, lastStep, result, distError, loops);
            tangentAt(startPoint, controlPoint, endPoint, lastStep.position, previousPoint);
            stepState.setFromIndexOffset(lastStep, tempIndex);

            // Guard against a walk that never converges; each pass consumes one segment.
            if (++loops == 100) {
                throw new IllegalStateException("Looks like infinite loop");
            }

        } while (!NumberUtil.isNear(distanceToWalk, previousStepDistance, distError) && lastStep.position == 1);

        return previousStepDistance;
    }

    public void release() {
        clear();
        // Cleared before recycling so a reused walker starts empty.
        GLRegistry.objectPool.release(this);
    }

    public int getSize() {
        return rightPath.startIndex();
    }

    public int getSegments() {
        return rightPath.endIndex();
    }

    public void updateFrom(float distanceToWalk, ChartState toWalk, ChartState oneWalk) {
        oneWalk.bounds.copyFrom(toWalk.bounds);
        walkCurve(distanceToWalk, oneWalk.bounds, toWalk.start, oneWalk.start, toWalk.end, oneWalk.end);
    }

    public void walkTo(float distanceToWalk, Vector2D origin, Vector2D previousStart, ChartState walkState) {
        walkState.bounds.copyFrom(stepState);
        walkCurve(distanceToWalk, walkState.bounds, origin, walkState.start, previousStart, walkState.end);
    }

    public Vector2D getEndPoint() {
        return endPoint;
    }

    public int getLastIndex() {
        return rightPath.size() - 1;
    }

    public Vector2D pointAfter(int i) {
        // The last segment's control is held in endPoint rather than in rightPath.
        if (i == rightPath.endIndex() - 1) {
            return endPoint;
        } else {
            return rightPath.getAt(i + 1);
        }
    }

    public int getPointCount() {
        return rightPath.remaining();
    }

    public Vector2D getLastPoint() {
        return rightPath.last();
    }

    public boolean isSingleSegment() {
        return rightPath.endIndex() <= 1;
    }

    /*
    * Appends a point, with the midpoint to the previous point as its control point.
    */
    public void appendPoint(float x, float y) {
        if (frozen) {
            return;
        }
        // Both lists grow together, so rightPath's space stands for both.
        if (rightPath.remaining() == 0) {
            throw new IllegalStateException("Capacity exceeded");

        }
        Vector2D lastVec = leftPath.last();
        float lastX = lastVec.getX(), lastY = lastVec.getY();
        // Control point is the midpoint, which makes the segment a straight line.
        rightPath.add((lastX + x) / 2, (lastY + y) / 2);
        leftPath.add(x, y);
        endPoint.set(x, y);
    }

    /*
    * Appends a point, with the midpoint to the previous point as its control point.
    */
    public final void appendPoint(final Vector2D vec) {
        appendPoint(vec.getX(), vec.getY());
    }

    /*
    * Replaces the point after pointIndex, re-arranging the existing path so it flows in the same way.
    */
    public void insertPoint(int pointIndex, Vector2D vec) {
        if (frozen) {
            return;
        } else if (pointIndex == 0) {
            // Index 0 is the segment being stepped; changing it would move the walker mid-segment.
            throw new IllegalStateException("maybe not good - because then path is changed while stepping it");
        } else if (pointIndex + 1 == rightPath.endIndex()) {
            // remove end point and append new
            removeLastPoint();
            appendEndPoint(vec);
        } else {
            Vector2D leftini = rightPath.getAt(pointIndex);
            Vector2D rightini = rightPath.getAt(pointIndex + 1);
            Vector2D next = pointIndex + 2 == rightPath.endIndex() ? endPoint : rightPath.getAt(pointIndex + 2);

            rightini.setFrom(vec);
            Vector2D leftini_new = leftPath.getAt(pointIndex);
            Vector2D rightini_new = leftPath.getAt(pointIndex + 1);

            // New left points are midpoints around the replaced control point, so adjoining
            // segments meet smoothly.
            leftini_new.setFrom(leftini).scale(0.5f).addScaled(0.5f, rightini);

            rightini_new.setFrom(next).scale(0.5f).addScaled(0.5f, rightini);
        }
    }


    /**
     * Remove all points, and start the path over again
     */
    public void reset(float x, float y) {
        clear();
        // Both lists get the start so index 0 is valid for the first segment.
        rightPath.add(x, y);
        leftPath.add(x, y);
        startPoint.set(x, y);
        endPoint.set(x, y);
    }

    /**
     * Appends a new end point; the previous end point becomes a path point.
     */
    public void appendEndPoint(Vector2D vec) {
        if (frozen) {
            return;
        }
        float x = vec.getX();
        float y = vec.getY();
        if (rightPath.remaining() == 0) {
            throw new IllegalStateException("Capacity exceeded");
        }
        float lastX = endPoint.getX(), lastY = endPoint.getY();
        // The old end becomes a control point and the midpoint to the new end becomes the curve
        // point, keeping the joints smooth.
        rightPath.add(lastX, lastY);
        leftPath.add((lastX + x) / 2, (lastY + y) / 2);
        endPoint.set(x, y);
    }

    /**
     * Appends a new end point, as appendEndPoint does. A point less than a pixel from the current
     * end adds nothing: its segment would end on its own control point, where it has no direction.
     */
    public void append(Vector2D vec) {
        if (vec.distanceSquaredToVector(endPoint) >= 1) {
            appendEndPoint(vec);
        }
    }

    /**
     * Prepare for replace curve
     */
    public void removeLastPoint() {
        if (frozen) {
            return;
        }
        if (!rightPath.isEmpty()) {
            endPoint.setFrom(rightPath.last());
        }
        rightPath.removeLast();
        leftPath.removeLast();
        // With no segment left, restart from startPoint so the lists are never left empty.
        if (rightPath.endIndex() <= 1) {
            reset(startPoint.getX(), startPoint.getY());
        }
    }

    /**
     * Fixes the path once its target is reached: appends, inserts and removals are ignored until
     * clear, while walking along it goes on.
     */
    public void freeze() {
        frozen = true;
    }

    public void clear() {
        frozen = false;
        leftPath.clear();
        rightPath.clear();
        stepState.position = 0;
        // Default learned step used until stepAlongCurve sets its own.
        stepState.stepSize = 0.1f;
    }

    /**
     * Moves the start point along the path by stepDistance, dropping segments that have been walked past.
     */
    public final void walkToTolerance(float stepDistance, Vector2D position, Vector2D previousDirection) {
        if (DebugFlags.profiling) {
            System.nanoTime();
        }

        boolean rolledOverSegment = false;
        float newStepDistance = 0;
        float distError = oneThird(stepDistance);
        int loops = 0;
        do {
            int tempIndex = stepState.getIndex();//contains the index
            lastStep.setFromFraction(stepState);
            Vector2D startPoint = leftPath.get(tempIndex);
            Vector2D controlPoint = rightPath.get(tempIndex + 1);
            Vector2D endPoint = leftPath.get(tempIndex + 1);
            // Distances are measured from this.startPoint, not from the local segment start.
            newStepDistance = stepAlongCurve(startPoint, controlPoint, endPoint, stepDistance, this.startPoint, lastStep, position, distError, loops++);
            tangentAt(startPoint, controlPoint, endPoint, lastStep.position, previousDirection);

            //alert subclasses
            onStep(lastStep.position, position);

            // A finished segment is dropped, so index 0 always stays the current segment.
            if (lastStep.position == 1) {
                // the segment has been walked to its end, remove it
                rightPath.removeFirst();
                leftPath.removeFirst();
                rolledOverSegment = true;
            }
            stepState.setFromIndexOffset(lastStep, tempIndex);
        } while (
            !NumberUtil.isNear(stepDistance, newStepDistance, distError)
                && !isSingleSegment()
                && rolledOverSegment);

        if (DebugFlags.verbose) {
            String.valueOf("StepDistance accuracy " + (newStepDistance / stepDistance * 100) + "%");
        }

        // The reached point becomes the origin for the next walk.
        startPoint.setFrom(position);

        if (DebugFlags.profiling) {
            System.nanoTime();
        }
    }

    public void onStep(float tCont, Vector2D point) {
    }

    public static final class StepState {
        public float position;
        public float stepSize;

        public StepState() {
        }

        /**
         * Integer part of position is the segment index, the fraction is t within it.
         */
        public int getIndex() {
            return (int) position;
        }

        public void copyFrom(final StepState other) {
            position = other.position;
            stepSize = other.stepSize;
        }

        public void setFromFraction(final StepState other) {
            position = (other.position - (int) other.position);
            stepSize = other.stepSize;
        }

        public void setFromIndexOffset(final StepState other, int index) {
            position = other.position + index;
            stepSize = other.stepSize;
        }

        public StepState(final StepState other) {
            copyFrom(other);
        }
    }
}
