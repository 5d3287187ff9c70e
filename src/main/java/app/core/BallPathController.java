/*
 * Turns drawn touch points into a bezier path for one ball, locks that path onto a spawner or
 * flight path the stroke passes, and moves the ball along it every frame. Input flows moveTo,
 * stepTo, advance: advance tries findPointTarget, then findLineTarget, and otherwise calls
 * addPoint, where pruneLast and smoothPath tidy the tail before pushPoint appends. update walks
 * the ball along the path, reports HitEvent and SpawnEvent to the game, and bounces the ball off
 * walls once no drawn points remain. updateSamples keeps a queue of timed look-ahead positions,
 * cleared by moveTo, reset and every bounce. Controllers come from obtain, which attaches the ball
 * and walker and resets state.
 */
package app.core;

import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.opengl.GLRegistry;

public class BallPathController extends PooledObject {
	
	/**
	 * Spacing between two consecutive path samples
	 */
	public static int sampleStep = 300;
	/**
	 * Converts the reference-size distances below into screen pixels; e.g. density 2, width 720
	 * and reference size 720 give scale 2, so sqHitDistance becomes 60 squared = 3600.
	 */
	public static final float scale = DisplayMetricsManager.getDensity() * GLRegistry.screenInfo.width / GLRegistry.screenInfo.referenceSize;
	/**
	 * Step sizes shrink as scale grows but never fall below 3 and 2; e.g. scale 2 gives round(3) =
	 * 3 and round(2) = 2.
	 */
	public static final int minStep = Math.max(Math.round(6 / scale), 3);
	public static final int smallStep = Math.max(Math.round(4 / scale), 2);
	/**
	 * Longest segment moveTo hands to stepTo in one piece; longer moves are split so the target
	 * searches see short segments.
	 */
	public static final int maxStepLength = (int) (90 * scale);
	
	/**
	 * Thresholds are kept squared so they compare directly with the squared distances from
	 * GeometryUtils and Vector2D without a square root.
	 */
	public static final float sqNearDistance = (float) Math.pow(60 * scale, 2);
	public static final float sqRefineDistance = (float) Math.pow(40 * scale, 2);
	public static final float sqMinDistance = (float) Math.pow(20 * scale, 2);
	public static final int sqHitDistance = (int) Math.pow(30 * scale, 2);
	public static final int sqShortDistance = (int) Math.pow(15 * scale, 2);
	public static final int sqFarDistance = (int) Math.pow(42 * scale, 2);
	/**
	 * Tied to screen width rather than scale: a 640-pixel-wide screen gives (640 * 7 / 320)^2 =
	 * 14^2 = 196; update and updateSamples use it to test whether a flight path has been reached.
	 */
	public static final float sqLimit = (float) Math.pow(GLRegistry.screenInfo.width * 7.0F / 320.0F, 2);
	/** The ball associated with this controller */
	public WaveEntry ball;
	/** Context the controller was obtained from */
	public ObjectPool context;

	/**
	 * Set only by addPoints and cleared by reset.
	 */
	public boolean pathStarted;
	/**
	 * Set once pushPoint appends a terminating point; stepTo then ignores further input until
	 * reset.
	 */
	public boolean finished;
	/**
	 * Index on the path at which the ball gets locked onto the target
	 */
	public int lockedIndex;
	/** The current target */
	public Target target;
	/** Whether the ball has reached the target */
	public boolean targetReached;
	/**
	 * Set by finish after the ball is handed to its target; update does nothing while it is true,
	 * and moveTo clears it.
	 */
	public boolean stopped;
	/**
	 * Told onReset at every reset, and disposed when setListener replaces it.
	 */
	public PathListener listener;
	/**
	 * Flight-path exit minus start, set on a line lock and zeroed by reset; moveAlongPath uses it
	 * as the ball's heading once the path runs out after a hit.
	 */
	public final Vector2D targetOffset = new Vector2D();
	
	/**
	 * Acquired from the global pool in obtain and released in recycle, so it is null between those
	 * calls.
	 */
	public BezierWalker bezierPath;
	/**
	 * Once set in update it stays set until reset, and aimVector then overrides the ball's
	 * velocity every frame.
	 */
	public boolean aimLocked = false;

	/**
	 * The aim direction captured when aimLocked was set.
	 */
	public final Vector2D aimVector = new Vector2D();

	/**
	 * Output buffers that walkToTolerance fills in moveAlongPath before they are passed to the
	 * ball.
	 */
	public final Vector2D ballPosition = new Vector2D();
	public final Vector2D ballVelocity = new Vector2D();
	public PointList scratchA = null;
	public PointList scratchB = null;
	public PointList scratchC = null;
	public PointList scratchD = null;


	public PointList scratchE = null;
	public PointList scratchF = null;
	/**
	 * Holds at most 20 timed look-ahead samples spaced sampleStep apart.
	 */
	public SampleQueue samplePool = new SampleQueue(20, ChartState.class);

	/**
	 * Static scratch vectors are shared by every controller; any method using one overwrites what
	 * another left there, so values read from them, such as computeCorner's result, must be used
	 * before the next such call.
	 */
	public static final Vector2D scratchEnd = new Vector2D();

	public static final Vector2D scratchStart = new Vector2D();
	public static final Vector2D scratchTarget = new Vector2D();
	public static final Vector2D scratchIntermediate = new Vector2D();
	public static final Vector2D scratchStep = new Vector2D();
	public static final Vector2D scratchCorner = new Vector2D();
	public static final Vector2D scratchPosition = new Vector2D();
	public static final Vector2D scratchVelocity = new Vector2D();
	public static final Vector2D scratchDirA = new Vector2D();
	public static final Vector2D scratchDirB = new Vector2D();

	/**
	 * First index smoothPath still revisits; points before it count as settled, so each added
	 * point only smooths the tail.
	 */
	public int cornerIndex;

	/**
	 * The walker must exist before reset, which clears it. A recycled controller has no walker, so
	 * a fresh one is taken from the global pool.
	 */
	public static BallPathController obtain(ObjectPool context, WaveEntry ball) {
		if (ball == null) {
			throw new IllegalArgumentException("1");
		}
		final BallPathController controller = (BallPathController) context.acquire(BallPathController.class);
		if (controller.bezierPath == null) {
			controller.bezierPath = (BezierWalker) GLRegistry.objectPool.acquire(BezierWalker.class);
			if (controller.bezierPath == null) {
				throw new IllegalStateException("bezierPath was null after alloc");
			}
		}
		controller.ball = ball;
		controller.context = context;
		controller.reset();
		return controller;
	}
	
	public BallPathController(ObjectPool context) {
		super(context);
	}

	public BallPathController() {
		super(null);
	}
	
	/**
	 * Locks the path onto a flight path the stroke segment from (fromX, fromY) to 'to' runs along:
	 * the segment must come within sqHitDistance of the flight path and point within 30 degrees of
	 * its angle. On success it trims path points that would meet the line badly, appends entry,
	 * approach and end points (the end point terminates the path), records lockedIndex and
	 * targetOffset, and posts a LockEvent.
	 */
	public final boolean findLineTarget(final SpawnContext spawnContext, final float fromX, final float fromY,
			final Vector2D to) {
		final WaveEntry ball = this.ball;
		// Paths with fewer than three points never lock onto a line.
		if (bezierPath.getPointCount() < 3) {
			return false;
		}

		final float toX = to.getX();
		final float toY = to.getY();
		for (int k = 0; k < spawnContext.flightPathCount; k++) {
			final FlightPath currentPath = spawnContext.flightPaths[k];
			// Only flight paths whose bounds accept this ball's aircraft and color are considered.
			if (!currentPath.bounds.contains(ball.airCraft, ball.color)) {
				continue;
			}
			float pathDistance = GeometryUtils.segmentDistance(fromX, fromY, toX, toY, currentPath.startX, currentPath.startY, currentPath.endX, currentPath.endY);
			if (pathDistance < sqHitDistance) {
				// 57.29578 converts radians to degrees.
				float currentPathDirection = GeometryUtils.directionAngle(fromX, fromY, toX, toY) * 57.29578F;
				if (GeometryUtils.isAngleInRangeDegrees(currentPath.angle - 30, currentPathDirection, currentPath.angle + 30)) {
					// bail out if the ball is already close to the segment and no path point is at an obtuse angle to it
					if (!currentPath.bounds.isOpen()) {
						float currentDistance = GeometryUtils.squaredDistanceToSegment(
								currentPath.startX, currentPath.startY, currentPath.endX, currentPath.endY, (int) ball.position.getX(),
								(int) ball.position.getY());
						if (currentDistance < sqHitDistance) {
							boolean isObtuse = true;
							for (int i = 0; i < bezierPath.getSize(); i++) {
								Vector2D anchor = bezierPath.pointAfter(i);
								isObtuse = isObtuse && !GeometryUtils.isAngleObtuse(anchor.getX(), anchor.getY(), currentPath.startX,
										currentPath.startY, currentPath.endX, currentPath.endY);
							}
							if (isObtuse) {
								return false;
							}
						}
					}
					// cull points that are too close to the target line
					if (!bezierPath.isSingleSegment()) {
						if (!bezierPath.isSingleSegment()) {
							Vector2D endPoint = bezierPath.getEndPoint();
							Vector2D lastPoint = bezierPath.getLastPoint();
							// Drops the end point when the last drawn segment crosses the flight
							// path, so the path does not cut over the line before entering it.
							if (GeometryUtils.segmentsIntersect(lastPoint.getX(), lastPoint.getY(), 
									endPoint.getX(), endPoint.getY(), 
									currentPath.startX, currentPath.startY,
									currentPath.endX, currentPath.endY)) {
								removeLast();
							}
						}
						// Keeps removing end points that lie within sqShortDistance of the line,
						// or within sqFarDistance while their incoming segment is within 75
						// degrees of the line's angle; the first point passing both tests, or a
						// single-segment path, stops the loop.
						while (!bezierPath.isSingleSegment()) {
							Vector2D endPoint = bezierPath.getEndPoint();
							pathDistance = GeometryUtils.squaredDistanceToSegment(
									currentPath.startX, currentPath.startY,
									currentPath.endX, currentPath.endY, 
									endPoint.getX(), endPoint.getY());
							if (pathDistance < sqShortDistance) {
								removeLast();
								continue;
							} else if (pathDistance < sqFarDistance) {
								// check angle
								Vector2D prev = bezierPath.getLastPoint();
								float angle = GeometryUtils.directionAngle(prev.getX(), prev.getY(), 
										endPoint.getX(), endPoint.getY()) * 57.29578F;
								if (GeometryUtils.isAngleInRangeDegrees(currentPath.angle - 75, angle, currentPath.angle + 75)) {
									removeLast();
									continue;
								}
							}
							break;
						}
					}
					// lock the ball in the current path point and bail out
					lockedIndex = addPoint(currentPath.entryPoint, false);
					// The approach point is added only when three or more points remain after
					// trimming; the end point is pushed as last, which sets finished.
					if (bezierPath.getPointCount() >= 3) {
						pushPoint(currentPath.approachPoint, false);
					}
					pushPoint(currentPath.endPoint, true);
					// Kept as the exit direction moveAlongPath gives the ball after it leaves the
					// path.
					targetOffset.set(currentPath.exitX - currentPath.startX, currentPath.exitY - currentPath.startY);
					spawnContext.events.post(LockEvent.obtain(currentPath));
					this.target = currentPath;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Locks onto the first accepting spawner whose centre lies within sqHitDistance of the stroke
	 * segment and nearer to it than to the ball. E.g. ball at (0,0), spawner at (100,0), segment
	 * passing 10 px away: 100 < 3600 (scale 2) and 100 < 10000, so the spawner's position is added
	 * as the terminating point and its index becomes lockedIndex.
	 */
	public final boolean findPointTarget(final SpawnContext spawnContext, final float fromX, final float fromY,
			final Vector2D to) {
		final WaveEntry ball = this.ball;
		final float toX = to.getX();
		final float toY = to.getY();
		for (int k = 0; k < spawnContext.spawnerCount; k++) {
			final Spawner currentSpawner = spawnContext.spawners[k];
			if (!currentSpawner.bounds.contains(ball.airCraft, ball.color)) {
				continue;
			}
			float distance = GeometryUtils.squaredDistanceToSegment(fromX, fromY, toX, toY, currentSpawner.x, currentSpawner.y);
			if (distance < sqHitDistance) {
				float currentDistance = GeometryUtils.squaredDistance((int) ball.position.getX(),
						(int) ball.position.getY(), (int) currentSpawner.x, (int) currentSpawner.y);
				// Skips a spawner the ball is already closer to than the stroke is.
				if (distance < currentDistance) {
					this.lockedIndex = addPoint(currentSpawner.position, true);
					spawnContext.events.post(LockEvent.obtain(currentSpawner));
					this.target = currentSpawner;
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void recycle() {
		// The walker goes back to its pool before the controller does; obtain acquires a new one.
		bezierPath.release();
		bezierPath = null;
		super.recycle();
	}

	@Override
	public ObjectPool getContext() {
		return context;
	}


	/**
	 * Appends the points straight through pushPoint, skipping target search, pruning and
	 * smoothing, with the final one terminating the path. Nothing happens for an empty array or
	 * when the walker holds fewer than points.length + 1 points; otherwise the path is marked
	 * started and the ball resumes with a reset turn rate.
	 */
	public void addPoints(Vector2D[] points) {
		if(points.length <= 0) return ;
		if(this.bezierPath.getPointCount() < points.length+1) return ;
		
		this.pathStarted = true;
		ball.resume();
		ball.resetTurnRate();
		for (int i = 0; i < points.length; i++) {
			boolean isLast = i == points.length - 1;
			Vector2D point = points[i];
			this.pushPoint(point, isLast);
		}
	}
	
	public void moveTo(final SpawnContext spawnContext, float x, float y, boolean isLast) {
		// New input invalidates the look-ahead samples and reactivates a stopped controller.
		samplePool.clear();
		stopped = false;
		Vector2D target = scratchTarget;
		Vector2D start = scratchStart;

		target.set(x, y);
		// With no drawn points the move starts from the ball's int-truncated position, and a move
		// to that same spot is ignored; otherwise it continues from the path's end point.
		if (this.bezierPath.isSingleSegment()) {
			start.set((int) ball.position.getX(), (int) ball.position.getY());
			if (start.equals(target)) {
				return;
			}

		} else {
			start.setFrom(bezierPath.getEndPoint());
		}

		float moveDistance = target.distanceToVector(start);
		if (moveDistance > maxStepLength) {
			// interpolate through steps with max length and test for
			// intersections
			int steps = MathUtils.clamp((int) Math.ceil(moveDistance / maxStepLength), 1, 10);
			Vector2D intermediateTarget = scratchIntermediate;
			Vector2D vector = scratchStep;
			vector.setFrom(target);
			vector.subtract(start);
			vector.setLength(moveDistance / steps);
			for (int i = 1; i < steps; i++) {
				intermediateTarget.setFrom(start);
				intermediateTarget.addScaled(i, vector);
				stepTo(spawnContext, intermediateTarget, false);
			}
		}
		stepTo(spawnContext, target, isLast);
	}

	public final void stepTo(final SpawnContext spawnContext, final Vector2D flickPoint, final boolean isLast) {
		// Once the path is terminated, further points are discarded.
		if (this.finished) {
			return;
		}
		advance(spawnContext, flickPoint, isLast);
	}
	
	/**
	 * Searches for a spawner, then a flight path, along the segment from the path's current end to
	 * the new point; only if neither locks is the point added as ordinary input. A lock appends
	 * its own points, so the drawn point is dropped.
	 */
	public final void advance(final SpawnContext spawnContext, Vector2D flicked, boolean isLast) {
		final float previousX;
		final float previousY;
		boolean flickedPrevious = false;
		if (this.bezierPath.isSingleSegment()) {
			previousX = (int) this.ball.position.getX();
			previousY = (int) this.ball.position.getY();
			// A first point equal to the ball's own position skips the target search, as the
			// segment would have no length.
			flickedPrevious = flicked.getX() == previousX && flicked.getY() == previousY;
			if (flickedPrevious && DebugFlags.verbose) {
			}
		} else {
			final Vector2D endPoint = this.bezierPath.getEndPoint();
			previousX = endPoint.getX();
			previousY = endPoint.getY();
		}

		boolean lineCaught = false;
		if (!flickedPrevious) {
			lineCaught = findPointTarget(spawnContext, previousX, previousY, flicked);
			if (!lineCaught) {
				lineCaught = findLineTarget(spawnContext, previousX, previousY, flicked);
			}
		}
		if (!lineCaught) {
			addPoint(flicked, isLast);
		}
	}
	
	/**
	 * Adds a new point to the curve, also smoothes and prunes intersections of
	 * the bezier curve
	 * 
	 * @param mutablePoint
	 *            The new point to add
	 */
	public final int addPoint(final Vector2D mutablePoint, boolean last) {
		// Pruning and smoothing run before the push, so they see the tail without the new point;
		// the returned index is the last path index after the push.
		final boolean shouldTrace = DebugFlags.tracePath;
		if (shouldTrace) {
			new StringBuilder().append("Current ").append(mutablePoint).append(",isFirstPoint=")
					.append(this.bezierPath.isSingleSegment());
		}
		pruneLast(mutablePoint);
		smoothPath();
		return pushPoint(mutablePoint, last);
	}
	
	/**
	 * Appends the point to the bezier path, bails out if the point is a
	 * replica of the last one
	 * 
	 * @param point
	 *            The point
	 * @param isLast
	 *            Whether the path should terminate at this point
	 * @return The index of the last point
	 */
	public final int pushPoint(final Vector2D point, boolean isLast) {

		// With no drawn points the walker is restarted at the ball's exact float position, so the
		// path begins where the ball is.
		if (this.bezierPath.isSingleSegment()) {
			// force the first point to be the exact position of the ball associated with the controller
			bezierPath.reset(ball.position.getX(), ball.position.getY());
		} else if (!isLast && point.equals(this.bezierPath.getEndPoint())) {
			// A non-last duplicate of the end point is ignored and the current last index
			// returned.
			return bezierPath.getLastIndex();
		}
		int pointCount = bezierPath.getPointCount();
		// The terminating branch runs for a last point or whenever the walker holds exactly two
		// points; it adds the point a second time through appendPoint and sets finished.
		if (!isLast && pointCount != 2) {
			bezierPath.append(point);
		} else {
			bezierPath.append(point);
			bezierPath.appendPoint(point);
			this.finished = true;
		}

		return bezierPath.getLastIndex();
	}

	/**
	 * Samples the path ahead of the ball until the sample queue is full or a
	 * sample reaches the target
	 */
	public void updateSamples() {
		float speed = this.ball.speedScale;
		float now = GLRegistry.gameTimer.getTime();
		// Sample times sit on multiples of sampleStep strictly after now: with step 300, now 1000
		// gives 1200, while now 1200 gives 1500.
		int nextTime = MathUtils.ceilToMultiple(now, sampleStep);
		if (nextTime == (int) now) {
			nextTime += sampleStep;
		}
		// Samples whose time stamp, kept in the scale field, lies before the next slot are
		// discarded from the front.
		while (!samplePool.isEmpty() && ((ChartState) samplePool.peekFirst()).scale < nextTime) {
			samplePool.removeFirst();
		}
		if (samplePool.isEmpty()) {
			// An empty queue restarts from the ball's current position and velocity, walked
			// forward by the distance covered until the first slot time.
			ChartState first = (ChartState) samplePool.append();
			float time = nextTime;
			BezierWalker curve = this.bezierPath;
			WaveEntry ball = this.ball;
			curve.walkTo((time - now) * speed, ball.position, ball.velocity, first);
			first.scale = time;
		}
		while (!samplePool.isFull()) {
			ChartState last = (ChartState) samplePool.peekLast();
			Vector2D position = last.start;
			Target target = this.target;
			// Sampling stops once the newest sample reaches the target by the same tests update
			// applies to the ball: within 1.5 radii of a spawner, or, for a flight path past
			// lockedIndex, within sqLimit of the start-to-exit segment and heading within 10
			// degrees of it.
			if (target instanceof Spawner) {
				if (isNearPoint(this.ball, position, (Spawner) target)) {
					return;
				}
			} else if (target instanceof FlightPath && last.bounds.getIndex() >= lockedIndex) {
				FlightPath path = (FlightPath) this.target;
				int x = (int) position.getX();
				int y = (int) position.getY();
				if (GeometryUtils.squaredDistanceToSegment(path.startX, path.startY, path.exitX, path.exitY, x, y) < sqLimit) {
					float angle = path.angleRadians() * 57.29578F;
					if (GeometryUtils.isAngleInRangeDegrees(angle - 10.0F, last.end.angleDegrees(), angle + 10.0F)) {
						return;
					}
				}
			}
			ChartState next = (ChartState) samplePool.append();
			// Each new sample walks sampleStep * speed beyond the previous one and is stamped one
			// step later.
			this.bezierPath.updateFrom(sampleStep * speed, last, next);
			next.scale = last.scale + sampleStep;
		}
	}

	/**
	 * Computes a smoothed replacement for the middle point b
	 */
	public final Vector2D computeCorner(final Vector2D a, final Vector2D b, final Vector2D c) {
		// Moves b toward the endpoint farther from it when the shorter leg is under half of |ac|.
		// E.g. a=(0,0), b=(10,0), c=(100,0): |ac| = 100, shorter leg 10, t = (50 - 10) / (100 -
		// 10) = 0.444, corner = 0.444 * c + 0.556 * b = (50,0).
		final Vector2D corner = scratchCorner;
		final float length = c.distanceToVector(a);
		final float halfLength = length / 2.0F;

		final float da = b.distanceSquaredToVector(a);
		final float dc = b.distanceSquaredToVector(c);
		final float sqLen;
		if (da <= dc) {
			// sqLen holds the plain length of the shorter leg, not a square.
			sqLen = (float) Math.sqrt(da);
		} else {
			sqLen = (float) Math.sqrt(dc);
		}
		if (halfLength > sqLen) {
			final float t = (halfLength - sqLen) / (length - sqLen);
			if (0.0F <= t) {
			} else if (t < 1.0) {
			} else {
			}
			new StringBuilder().append("t=").append(t);
			corner.setZero();
			if (da <= dc) {
				corner.addScaled(t, c);
				corner.addScaled(1.0F - t, b);
			} else {
				corner.addScaled(t, a);
				corner.addScaled(1.0F - t, b);
			}
		} else {
			corner.setFrom(b);
		}
		return corner;
	}

	public final boolean isSmallAngle(final float angle) {
		return MathUtils.isBetween(angle, -0.39269909262657166F, 0.39269909262657166F);
	}

	/**
	 * Near means within 1.5 times the ball radius, truncated to int; e.g. radius 10 gives 15 and a
	 * squared limit of 225.
	 */
	public final boolean isNearPoint(final WaveEntry ball, final Vector2D singleSegmentPosition, final Spawner spawner) {
		int visibleBallSize = (int) (ball.radius * 1.5F);
		return singleSegmentPosition.distanceSquaredToVector(spawner.position) <= (visibleBallSize * visibleBallSize);
	}

	/**
	 * Clears the path and halts update until moveTo or reset reactivates the controller.
	 */
	public void finish() {
		this.bezierPath.clear();
		this.stopped = true;
	}

	/**
	 * Prunes the last point in the path if within a defined radius
	 * using the angle between the second and third point in the curve
	 * 
	 * @param test
	 *            The point to test for
	 */
	public final void pruneLast(final Vector2D test) {
		// Cases in order: a new point equal to the end point removes the end; a new point within
		// sqMinDistance of the point before the end removes the end, as the stroke turned back;
		// otherwise, if the new point is within sqNearDistance of the end, the last turn is small
		// or NaN, and the point before the end is also within sqNearDistance of the new point, the
		// end is removed.
		if (this.bezierPath.isSingleSegment()) {
			return;
		}
		Vector2D endPoint = scratchEnd;
		endPoint.setFrom(this.bezierPath.getEndPoint());
		if (test.equals(endPoint)) {
			removeLast();
			return;
		}
		Vector2D lastPoint = this.bezierPath.getLastPoint();
		float lastDistance = lastPoint.distanceSquaredToVector(test);
		if (lastDistance < sqMinDistance) {
			this.bezierPath.removeLastPoint();
			return;
		}
		float endDistance = endPoint.distanceSquaredToVector(test);
		float sqNearLimit = sqNearDistance;
		if (endDistance > sqNearLimit) {
			return;
		}
		Vector2D vecA = scratchDirA;
		vecA.setToDifference(lastPoint, endPoint);
		Vector2D vecB = scratchDirB;
		vecB.setToDifference(endPoint, test);

		final float angle = vecA.angleBetween(vecB);
		if (DebugFlags.enabled) {
			endPoint.equals(lastPoint);
			test.equals(endPoint);
			Float.isNaN(angle);
		}
		if ((isSmallAngle(angle) || Float.isNaN(angle)) && lastDistance < sqNearLimit) {
			this.bezierPath.removeLastPoint();
		}
	}

	public final void removeLast() {
		this.bezierPath.removeLastPoint();
	}
	

	/**
	 * Leaves the walker empty and the controller unlocked; lockedIndex -1 means no lock. The
	 * listener is told before the path is cleared.
	 */
	public void reset() {
		this.aimLocked = false;
		this.target = null;
		this.pathStarted = false;
		this.lockedIndex = -1;
		this.finished = false;
		this.targetReached = false;
		this.stopped = false;
		if (this.listener != null) {
			this.listener.onReset();
		}
		this.bezierPath.clear();
		this.targetOffset.setZero();
		this.cornerIndex = 0;
		samplePool.clear();
	}

	public void setListener(final PathListener listener) {
		// A replaced listener is disposed; passing null only disposes the current one.
		if (this.listener != null) {
			this.listener.dispose();
		}
		this.listener = listener;
	}

	/**
	 * Checks for points that are within a defined radii of each other and
	 * smoothes the angles of lines with lengths within a defined length
	 */
	public final void smoothPath() {
		// Walks triples (offsetIndex, +1, +2) from max(1, cornerIndex) up to size - 2, measured
		// once before the loop. A triple whose shorter leg is under sqMinDistance, or under
		// sqNearDistance with a small or NaN turn, gets computeCorner's point inserted at the
		// middle index; otherwise its start index becomes cornerIndex.
		int ignorePoint = this.bezierPath.getSize() - 2;
		int offsetIndex = Math.max(1, this.cornerIndex);
		while (offsetIndex < ignorePoint) {
			final Vector2D pointA = this.bezierPath.pointAfter(offsetIndex);
			final Vector2D pointB = this.bezierPath.pointAfter(offsetIndex + 1);
			final Vector2D pointC = this.bezierPath.pointAfter(offsetIndex + 2);

			float angle;
			boolean smallAngle;
			final float shortestDistance = Math.min(pointA.distanceSquaredToVector(pointB), pointB.distanceSquaredToVector(pointC));
			Vector2D vecA = scratchDirA;
			vecA.setToDifference(pointA, pointB);
			Vector2D vecB = scratchDirB;
			vecB.setToDifference(pointB, pointC);

			angle = vecA.angleBetween(vecB);
			final boolean isSmallAngle = this.isSmallAngle(angle);
			smallAngle = isSmallAngle || Float.isNaN(angle);
			// if the distance is really short, or short with a small angle,
			// replace the middle point with a smoothed corner
			if ((shortestDistance < sqMinDistance) || (shortestDistance < sqNearDistance && smallAngle)) {
				final Vector2D smoothCorner = computeCorner(pointA, pointB, pointC);
				this.bezierPath.insertPoint(offsetIndex + 1, smoothCorner);
				// cornerIndex moves to a smoothed triple only when the corner lands within
				// sqRefineDistance of its first point, so other smoothed stretches are revisited
				// next call.
				if (smoothCorner.distanceSquaredToVector(pointA) < sqRefineDistance) {
					this.cornerIndex = offsetIndex;
				}
			} else {
				this.cornerIndex = offsetIndex;
			}
			offsetIndex++;
		}
	}
	
	/**
	 * Moves the ball along its path and checks whether the target was reached
	 * 
	 * @param dt
	 *            Delta time
	 * @throws IllegalStateException
	 *             if required variables are null
	 */
	public void update(final float dt) {
		final WaveEntry ball = this.ball;
		if (ball == null) {
			throw new IllegalStateException("ball was null");
		}
		final GameScene game = ball.game;
		if (game == null) {
			throw new IllegalStateException("ball.game was null");
		}
		final BezierWalker bezierPath = this.bezierPath;
		final boolean stopped = this.stopped;
		if (bezierPath == null) {
			throw new IllegalStateException("bezierPath was null");
		}
		if (stopped) {
			return;
		}
		boolean currentTargetReached = false;

		final Target currentTarget = this.target;
		// A hit is checked once per target: a spawner counts when the ball is within 1.5 radii of
		// it; a flight path only after the walker has stepped past lockedIndex, with the ball
		// within sqLimit of the start-to-exit segment and heading within 10 degrees of the path
		// angle.
		if (currentTarget != null && !this.targetReached) {
			final boolean isSpawner = this.target instanceof Spawner;
			if (isSpawner) {
				currentTargetReached = isNearPoint(ball, ball.position, (Spawner) this.target);
			} else if (bezierPath.stepState.getIndex() >= this.lockedIndex) {
				final FlightPath path = (FlightPath) this.target;
				final int ballX = (int) ball.position.getX();
				final int ballY = (int) ball.position.getY();
				currentTargetReached = GeometryUtils.squaredDistanceToSegment(path.startX, path.startY, path.exitX, path.exitY, ballX, ballY) < sqLimit;
				if (currentTargetReached) {
					float pathAngle = path.angleRadians() * 57.29578F;
					currentTargetReached = GeometryUtils.isAngleInRangeDegrees(pathAngle - 10, ball.degrees, pathAngle + 10);
				}
			}
			if (currentTargetReached) {
				boolean currentTargetCompleted = game.onEvent(HitEvent.obtain(ball, this.target));
				// If the game refuses the hit, reset drops the path and target; otherwise the path
				// is frozen and the ball runs it out.
				if (!currentTargetCompleted) {
					this.reset();
				} else {
					this.targetReached = true;
					this.bezierPath.freeze();
				}
			}
		}
		// With no path left the ball moves freely and bounces, unless it has already reached a
		// spawner.
		if (this.bezierPath.isSingleSegment()) {
			if (!this.targetReached || !(this.target instanceof Spawner)) {
				bounceOffWalls(dt, ball);
			}

		} else {
			moveAlongPath(dt, ball);
			// Running out of path after a hit hands the ball to the target with a SpawnEvent and
			// stops the controller.
			if (this.bezierPath.isSingleSegment() && this.targetReached) {
				try {
					game.onEvent(SpawnEvent.obtain(ball, this.target));
				} catch (NullPointerException e) {
					throw new RuntimeException("something was null", e);
				}
				finish();
			}
		}

		// For a spawner target carried by a ZeppelinFlyer, the ball locks onto the flyer's aim
		// axis once reaching the spawner takes no longer than turning. E.g. heading 170, aim 0:
		// difference 170, compensate min(170, 10) = 10, and since 10 < 170 the aim vector is
		// negated so the ball takes the opposite direction along the axis.
		if (!this.aimLocked) {
			final boolean isSpawner = this.target instanceof Spawner;
			if (isSpawner) {
				AircraftType v = ball.airCraft;
				if (v instanceof ZeppelinMap.ZeppelinFlyer) {
					Spawner spawner = (Spawner) this.target;
					AircraftType flyer = (ZeppelinMap.ZeppelinFlyer) v;
					int ballSizeIsh = (int) (ball.radius * 1.5F);
					
					// distance left until the ball hits the spawner
					float traveledFallback = GeometryUtils.distance(ball.position.getX(), ball.position.getY(),
							spawner.x, spawner.y) - ballSizeIsh;
					final float actualAimAngle = flyer.getTemplate().angleDegrees();
					float currentAimAngle = (int)ball.degrees;
					final float deltaAngle = Math.abs(currentAimAngle-actualAimAngle);
					float degreesTurned = Math.min(deltaAngle, 360-deltaAngle);
					final float degreesToCompensate = Math.min(degreesTurned, 180-degreesTurned);
					// approx estimates turning time from turnRate; dist is the remaining distance,
					// less 1.5 radii, over speed.
					float approx = degreesToCompensate / (ball.turnRate * .04f);
					float dist = traveledFallback / ball.speedScale;
					if (dist <= approx) {
						// lock the ball onto the flyer's aim if turning takes at least as long as reaching the spawner
						this.aimLocked = true;
						aimVector.setFrom(flyer.getTemplate());
						if (degreesToCompensate < degreesTurned) {
							aimVector.negate();
						}
					}
				}
			}
		}
		// The locked aim is reapplied every frame before the ball rotates toward its target.
		if (this.aimLocked) {
			ball.setVelocityFrom(aimVector);
		}
		ball.rotateTowardTarget(dt);
	}

	/**
	 * Moves the ball along the bezier path
	 * 
	 * @param dt
	 *            Delta time
	 */
	public void moveAlongPath(final float dt, final WaveEntry ball) {
		// Walks speedScale * dt along the path into ballPosition and ballVelocity.
		final float distance = ball.speedScale * dt;
		this.bezierPath.walkToTolerance(distance, this.ballPosition, this.ballVelocity);
		// At the end of a path that hit a flight path, the ball leaves along the exit direction
		// instead of the last path tangent.
		if (this.targetReached && this.bezierPath.isSingleSegment()) {
			if (!this.targetOffset.equals(Vector2D.ZERO)) {
				this.ballVelocity.setFrom(this.targetOffset);
			}
		}
		// With a zero velocity only the position is set.
		if (!this.ballVelocity.equals(Vector2D.ZERO)) {
			ball.moveTo(this.ballPosition, this.ballVelocity);
		} else {
			ball.setPosition(this.ballPosition);
		}
	}
	/**
	 * Bounce the ball off the walls of the game area
	 * 
	 * @param dt
	 *            Delta time
	 */
	public void bounceOffWalls(final float dt, WaveEntry ball) {
		// Works on scratch copies: the velocity is normalized and the position predicted dt *
		// speedScale ahead, then tested against each wall.
		final float ballRadius = ball.radius;
		final Vector2D position = scratchPosition;
		final Vector2D velocity = scratchVelocity;
		position.setFrom(ball.position);
		velocity.setFrom(ball.velocity);
		velocity.normalize();
		position.addScaled(dt * ball.speedScale, velocity);
		final SpawnContext spawnContext = ball.arena;
		final float rightX = spawnContext.width;
		final float bottomY = spawnContext.height;
		// the corner area at the right edge of the map also bounces the ball
		boolean inside = rightX - spawnContext.cornerWidth() < position.getX() + ballRadius
				&& spawnContext.cornerHeight() > position.getY() - ballRadius;
		// Each wall flips only a velocity component heading into it, so a ball still overlapping a
		// wall after a flip is not flipped back next frame. Any bounce clears the look-ahead
		// samples, which assumed the old direction.
		if (position.getX() - ballRadius < 0 && velocity.getX() < 0) {
			velocity.setX(velocity.getX() * -1);
			samplePool.clear();
		}
		// The corner area counts as both a right wall and a top wall.
		if ((position.getX() + ballRadius > rightX || inside) && velocity.getX() > 0) {
			velocity.setX(velocity.getX() * -1);
			samplePool.clear();
		}
		if ((position.getY() - ballRadius < 0 || inside) && velocity.getY() < 0) {
			velocity.setY(velocity.getY() * -1);
			samplePool.clear();
		}
		if (position.getY() + ballRadius > bottomY && velocity.getY() > 0) {
			velocity.setY(velocity.getY() * -1);
			samplePool.clear();
		}
		// The ball gets the predicted position and the normalized, possibly reflected velocity.
		ball.moveTo(position, velocity);
	}

	public WaveEntry getBall() {
		return this.ball;
	}

	public ChartState getSample(int i) {
		return (ChartState) samplePool.get(i);
	}

	public int sampleCount() {
		return samplePool.size();
	}

	public boolean hasTarget() {
		return target != null;
	}
}
