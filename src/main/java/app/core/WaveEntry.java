package app.core;

import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;

/**
 * A moving ball tied to one aircraft type. Heading is held in degrees and velocity is already
 * multiplied by speedScale. The flow is initialize, then step each frame, then markForRemoval.
 */
public class WaveEntry {
	public final Vector2D velocity = new Vector2D();
	public final Vector2D position = new Vector2D();
	public final Vector2D predictedPosition = new Vector2D();

	public static final int TRAIL_LENGTH = 5;

	public final TrailBuffer trail = new TrailBuffer(TRAIL_LENGTH);

	public GameScene game;
	public SpawnContext arena;
	public float turnRate;
	public float speedScale;

	public float degrees;
	public float friction;
	public float radius;
	public float radiusSquared;
	public boolean canCollide;
	public boolean stopped;
	public boolean collisionPending;
	public boolean firstStep;
	public boolean turningRight;
	public boolean paused;
	public boolean reset;
	public BallPathController behaviour;
	public boolean collided;
	public boolean hitThisFrame;
	public boolean toBeRemoved;
	/** Set once the edge warning for this entry has sounded (WarningIconRenderer). */
	public boolean warned;
	public AircraftType airCraft;
	public int color;
	/** An absolute time stamp at which the ball will be removed, or -1 to never expire. */
	public double expiryTime;

	public double lifetime;
	/**
	 * Computed once when the class loads, so screenInfo must be set first. It is 25 at a width of
	 * 320 and 50 at a width of 640.
	 */
	public static final float BALL_SCALE = 25 * GLRegistry.screenInfo.width / 320f;

	public final Sprite sprite = new Sprite(null);

	public WaveEntry() {
		sprite.texture = GLRegistry.mainTextures.getTexture(R.raw.effect_fg_planehighlight_320);
		sprite.visible = true;
		// Gives a sprite scale of 1 at a screen width of 320 and 2 at a width of 640.
		sprite.scale = GLRegistry.screenInfo.width / 320f;
		trail.clear();
	}

	/**
	 * Returns true if, for some pair of hit box groups, every box of the first group
	 * overlaps every box of the second group.
	 */
	public static boolean shapesOverlap(Vector2D aPos, float aRot,
										 HitBox[][] aShape,
										 Vector2D bPos, float bRot,
										 HitBox[][] bShape
	) {

		// Multiplying by pi/180 turns degrees into radians. The heading is negated first, and
		// overlapsArea uses the same convention.
		final double aRad = -aRot * 0.017453292F;
		final float aCos = (float) Math.cos(aRad);
		final float aSin = (float) Math.sin(aRad);

		final double bRad = -bRot * 0.017453292F;
		final float bCos = (float) Math.cos(bRad);
		final float bSin = (float) Math.sin(bRad);

		for (int n = 0; n < aShape.length; n++) {
			final HitBox[] aa = aShape[n];

			for (int z = 0; z < bShape.length; z++) {
				final HitBox[] bb = bShape[z];

				// Stays true only if every box of aa overlaps every box of bb. An empty group on
				// either side leaves it true, so the method returns true.
				boolean result = true;

				for (int i = 0; i < aa.length; i++) {
					final HitBox a = aa[i];
					for (int q = 0; q < bb.length; q++) {
						result &= a.overlaps(bb[q], aPos, aCos, aSin, bPos, bCos,
									bSin);
					}
				}

				if (result) {
					return true;
				}
			}
		}
		return false;
	}

	/** Set the rotation degrees, making sure that it is a valid real number. */
	public final void setDegrees(float d) {
		// NaN or infinite headings are reported and replaced by 0, so later trigonometry and angle
		// range checks get a finite value.
		if (Float.isNaN(d)) {
			DebugLog.report(new IllegalStateException("degrees" +
					"being set to NaN, degreesTarget=" + d));
			this.degrees = 0;
		} else if (Float.isInfinite(d)) {
			DebugLog.report(new IllegalStateException("degrees " +
					"being set to infinite, degreesTarget=" + d));
			this.degrees = 0;
		} else {
			this.degrees = d;
		}
	}

	/** Set the velocity of the ball, automatically taking into account the regular velocity modifier, see {@link #speedScale}. */
	public void setVelocity(float x, float y) {
		// A zero vector throws. launchFrom divides by the velocity's largest component, and
		// teleport and initialize take the heading from this vector.
		if (x == 0 && y == 0) {
			throw new IllegalArgumentException("Zero speed not allowed");
		}
		// With speedScale 0.015, an input of (1, 0) is stored as (0.015, 0).
		velocity.set(x, y).setLength(speedScale);
	}

	public void setVelocityFrom(Vector2D v) {
		setVelocity(v.getX(), v.getY());
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void pause() {
		this.paused = true;
	}

	public void resume() {
		this.paused = false;
	}

	/**
	 * Teleport this ball to the specified location.
	 *
	 * @param to New position.
	 * @param directionTo Vector used to set the velocity of the ball.
	 */
	public void moveTo(Vector2D to, Vector2D directionTo){
		// An unchanged position returns early, so the velocity is not changed either.
		if(to.equals(this.position))
			return;

		setVelocityFrom(directionTo);
		position.setFrom(to);
	}

	public void setPosition(Vector2D v) {
		this.position.setFrom(v);
	}

	public final void setRadius(float radius) {
		this.radius = radius;
		this.radiusSquared = radius * radius;
	}

	/**
	 * Empty by default. May be used by subclasses to add additional functionality.
	 */
	public void onTick() {}

	@Override
	public String toString() {
		return "[x=" + position.getX() + ",y=" + position.getY() + "" +
				",color=" + color + ", airCraftDef=" + airCraft + "," +
				"]";
	}

	public void resetTurnRate() {
		// Resets to half the duration, while initialize starts from the full duration.
		turnRate = airCraft.getDuration() / 2;
	}

	public final void setAirCraftDef(AircraftType airCraftDef) {
		this.airCraft = airCraftDef;
		setRadius(airCraftDef.getScaledAmplitude());
		friction = airCraftDef.getOffset();
		// A scaled speed of 100 gives a speedScale of 1.5.
		speedScale = airCraftDef.getScaledSpeed() * .015f;
		// Every later velocity is multiplied by this value, so NaN or infinity is rejected here.
		if (Float.isInfinite(speedScale) || Float.isNaN(speedScale)) {
			throw new IllegalStateException(speedScale + ", " + airCraftDef.getScaledSpeed());
		}
	}

	/**
	 * Release the resources of this ball and mark it to be removed.
	 */
	public void markForRemoval() {
		// This clears behaviour, so step must not be called again. step checks toBeRemoved before
		// it checks behaviour.
		releaseResources();
		toBeRemoved = true;
		collisionPending = false;
	}

	/** Returns true if some pair of path samples of both balls lies within the given distance. */
	public final boolean withinReach(WaveEntry b, float dd) {
		// Squared so it can be compared with squared distances; a reach of 10 becomes 100.
		dd *= dd;

		updateBehaviour();
		b.updateBehaviour();

		boolean near = false;
		// Samples are only compared at the same index, up to the shorter count. If either ball has
		// no samples, the result is false.
		int minCount = Math.min(behaviour.sampleCount(),
				b.behaviour.sampleCount());
		for (int n = 0; n < minCount; n++) {
			ChartState aSample = behaviour.getSample(n);
			ChartState bSample = b.behaviour.getSample(n);

			near = aSample.start.distanceSquaredToVector(bSample.start) <= dd;

			if (near) {
				break;
			}
		}
		return near;
	}

	/* Release any resources used specifically by this ball */
	public void releaseResources() {
		if (behaviour != null) {
			behaviour.recycle();
			behaviour = null;
		}

		if (sprite != null) {
			sprite.release();
		}
	}

	/** Returns the squared distance to the specified ball, measured from the center of both balls. */
	public float distanceTo(WaveEntry b) {
		// This is squared, so callers compare it against squared radius sums.
		return this.position.distanceSquaredToVector(b.position);
	}

	/**
	 * Place this ball at (x, y) with velocity (sx, sy).
	 *
	 * @param x Target location
	 * @param y Target location
	 * @param sx Velocity component
	 * @param sy Velocity component
	 */
	public void teleport(float x, float y, float sx, float sy) {
		position.set(x, y);
		setVelocity(sx, sy);
		setDegrees(velocity.angleDegrees());
		// Filling the whole trail with the new position keeps the trail from stretching back to
		// the old place.
		trail.fill(position);
	}

	/**
	 * Initialize this ball for the given game and aircraft.
	 */
	public WaveEntry initialize(GameScene g, AircraftType ac) {
		if (g == null)
			throw new IllegalArgumentException("g was null");
		if (ac == null)
			throw new IllegalArgumentException("ac was null");

		game = g;
		arena = g.getSpawnContext();

		// Returns any controller from an earlier use before a new one is obtained.
		releaseResources();

		turnRate = ac.getDuration();
		speedScale = .015f;

		behaviour = BallPathController.obtain(arena.pathPool, this);

		stopped = false;
		collisionPending = false;
		firstStep = true;
		expiryTime = -1;
		lifetime = -1;
		canCollide = true;
		toBeRemoved = false;
		color = ac.getLayers();
		// Must run before setVelocity below so the start velocity uses this aircraft's speedScale.
		setAirCraftDef(ac);
		position.setZero();

		setVelocity(1, 0);
		setDegrees(velocity.angleDegrees());
		collided = false;

		reset = false;
		hitThisFrame = false;
		return this;
	}

	public final void checkCollisions() {
		final WaveEntry[] balls = arena.entries;
		final CollisionHandler handler = game.getCollisionHandler();

		// hitThisFrame marks a near miss and is rebuilt on every call. Actual collisions go to the
		// handler instead.
		hitThisFrame = false;
		final int count = arena.entryCount;

		for (int i = 0; i < count; i++) {
			WaveEntry ball = balls[i];
			// Skips itself and any ball that has not started checking collisions.
			if (ball != this && ball.collisionPending) {
				final float distance = distanceTo(ball);
				final float d1 = radius + ball.radius;

				if (!hitThisFrame) {
					// With radii 10 and 10 and a BALL_SCALE of 25, a near miss is any distance
					// under 45. The comparison is against 45 squared, 2025.
					final float d2 = d1 + BALL_SCALE;
					if (distance < d2 * d2) {
						if (arena.checkPaths) {
							hitThisFrame = withinReach(ball, d1 + 16);
						} else {
							hitThisFrame = true;
						}
					}
				}

				// The cheap circle test runs first, so the hit box test only runs for close pairs.
				// Several balls can reach the handler in one call.
				if (distance <= d1 * d1 && collidesWith(ball)) {
					handler.onCollision(this, ball, arena);
				}
			}
		}
	}

	/**
	 * Check if this ball is currently paused.
	 *
	 * @return true for paused, false otherwise.
	 */
	public boolean isPaused() {
		return this.paused;
	}

	public void launchFrom(float x, float y) {
		try {
			// Aims the velocity at the arena centre.
			setVelocity(arena.width / 2 - x, arena.height / 2 - y);

			float vm = Math.max(Math.abs(velocity.getX()), Math.abs
					(velocity.getY()));
			float aSpeed = vm / speedScale;

			// Example: radius 20, speedScale 0.015 and a velocity of (0.015, 0) give an offset of
			// about 1333, then 6333 ms. The start point moves back 95 units: its radius plus 5 s of flight.
			float offset = radius / aSpeed / vm;

			offset += 5000;
			position.set(x, y).addScaled(-offset, velocity);
			trail.fill(position);
			setDegrees(velocity.angleDegrees());
		} catch (Throwable e1) {
			throw new RuntimeException("x=" + x + ", y=" + y
					+ ", sx=" + arena.width
					+ ", sy=" + arena.height, e1);
		}
	}

	public final boolean collidesWith(WaveEntry b) {
		return shapesOverlap(position, degrees, airCraft.getGrid(),
				b.position, b.degrees, b.airCraft.getGrid());
	}

	/**
	 * Run the step for this ball.
	 *
	 * @param timeDelta Time since this method was last invoked.
	 */
	public void step(final float timeDelta) {
		// Records the position from before this step's movement.
		trail.push(position);
		if (this.toBeRemoved) {
			throw new IllegalStateException(
					"Ball is toBeRemoved when step was called");
		}

		if (behaviour == null) {
			throw new IllegalStateException(
					"Ball has no behaviour but its not toBeRemoved");
		}

		// A stopped ball or a delta that is not positive skips movement and collision checks. The
		// expiry and NaN checks below still run.
		if (behaviour != null && !stopped && timeDelta > 0) {
			behaviour.update(timeDelta);

			// isInsideArena turns false once some hit box group lies wholly within the arena. Only
			// then, and only once, do collision checks start.
			if (firstStep && !isInsideArena()) {
				firstStep = false;
				collisionPending = true;
			}

			this.hitThisFrame = false;
			if (collisionPending) {
				checkCollisions();
			}
		}

		// -1 means the ball never expires.
		if (expiryTime != -1 && expiryTime < arena.time) {
			markForRemoval();
		}

		if (Float.isNaN(position.getX()) || Float.isNaN(position.getY()) ||
		Float.isNaN(degrees)) {
			throw new IllegalStateException("Bad location: " + position.getX()
					+ "," + position.getY() + ", degrees=" + degrees +
					", timedelta=" + timeDelta);
		}
	}

	public void rotateTowardTarget(float velocityTimesDelta) {
		float targetDegrees = velocity.angleDegrees();

		if (degrees != targetDegrees) {

			if (DebugFlags.enabled && airCraft.getDuration() < 10) {
				velocity.getX();
				velocity.getY();
				GeometryUtils.directionAngle(
						0f, 0f,
						velocity.getX(),
						velocity.getY());
			}

			// Degrees to turn this tick; a turnRate of 50 and a velocityTimesDelta of 10 give 20.
			// At 180 or more the heading jumps straight to the target.
			float dtu = turnRate * velocityTimesDelta * .04f;

			if (dtu >= 180) {
				setDegrees(targetDegrees);
				return;
			}

			// Window around the target within which the heading snaps to it.
			float snap = Math.min(dtu, 2);
			float dir = targetDegrees;
			float dirLow = targetDegrees - snap;
			float dirHigh = targetDegrees + snap;

			if (!GeometryUtils.isAngleInRangeDegrees(dirLow, degrees,
					dirHigh)) {
				float dir180 = targetDegrees + 180;

				// When the heading is outside the half-turn from target to target + 180, it
				// increases; otherwise it decreases. It is kept in the range (-180, 180].
				if (!GeometryUtils.isAngleInRangeDegrees(targetDegrees, degrees,
						dir180)) {
					turningRight = true;
					setDegrees(degrees + dtu);

					if (degrees > 180) {
						setDegrees(degrees - 360);
					}

					// Once the turn has carried the heading past the target, it is clamped to the
					// target.
					if (GeometryUtils.isAngleInRangeDegrees(targetDegrees,
							degrees, dir180)) {
						if (TraceFlags.enabled &&
								!GeometryUtils.isAngleInRangeDegrees(targetDegrees,
										degrees,
										targetDegrees + dtu)) {
							new StringBuilder().append("d=").append(degrees).append(", dt=")
									.append(targetDegrees).append(", dtu=")
									.append(dtu);
						}
						setDegrees(targetDegrees);
					}
				} else {
					turningRight = false;
					setDegrees(degrees - dtu);

					if (degrees <= -180) {
						setDegrees(degrees + 360);
					}

					if (!GeometryUtils.isAngleInRangeDegrees(targetDegrees,
							degrees, dir180)) {
						if (TraceFlags.enabled &&
								!GeometryUtils.isAngleInRangeDegrees(targetDegrees - dtu,
										degrees,
										targetDegrees)) {
							new StringBuilder().append("d=").append(degrees).append(", dt=")
									.append(targetDegrees).append(", dtu=")
									.append(dtu);
						}
						setDegrees(targetDegrees);
					}
				}
			} else {
				// Inside the snap window, the heading snaps only if it sits on the side that the
				// last turn direction was coming from.
				if (turningRight == GeometryUtils.isAngleInRangeDegrees(dirLow,
						degrees,
						dir)) {
					setDegrees(dir);
				}
			}
		}
	}

	public boolean isInsideBounds(float x, float y) {
		SpawnContext s = arena;

		return overlapsArea(0, 0, s.width - x, s.height)
				&& overlapsArea(0, y, s.width, s.height);
	}

	/**
	 * Same sense as overlapsArea: true while no hit box group lies wholly inside the arena.
	 */
	public boolean isInsideArena() {
		return overlapsArea(0, 0, arena.width, arena.height);
	}

	/**
	 * Returns false once every hit box of some group lies within the area (l, t)-(r, b);
	 * returns true otherwise.
	 */
	public boolean overlapsArea(float l, float t, float r, float b)
	{
		float ox = position.getX();
		float oy = position.getY();
		// A cheap bounding circle test runs first. Right and bottom edges are exclusive because of
		// >=.
		if (ox + radius < l || ox - radius >= r) return true;
		if (oy + radius < t|| oy - radius >= b) return true;

		double rot = -degrees * 0.017453292F;
		float rotCos = (float)Math.cos(rot);
		float rotSin = (float)Math.sin(rot);

		HitBox[][] boxes = airCraft.getGrid();
		for (int i = 0; i < boxes.length; i++) {
			HitBox[] boxGroup = boxes[i];
			boolean groupOutside = false;
			for (int k = 0; k < boxGroup.length; k++) {
				HitBox box = boxGroup[k];
				// Box offsets are rotated by the heading around the ball's position.
				final float hx = ox + (box.x * rotCos + box.y * rotSin);
				final float hy = -box.x * rotSin + box.y * rotCos + oy;
				final float hr = box.radius;
				// A group counts as outside if any one of its boxes reaches outside the area.
				groupOutside |= hx + hr < l || hx - hr >= r
						|| hy + hr < t || hy - hr >= b;
			}
			// An empty group has no box outside, so it returns false. An aircraft with no groups
			// returns true.
			if (!groupOutside) return false;
		}
		return true;
	}

	public void updateBehaviour() {
		// Removed balls have no behaviour, so they are skipped.
		if (!toBeRemoved) {
			behaviour.updateSamples();
		}
	}

	public void predictPosition() {
		final float t = 5000;
		// Projects 5000 velocity steps ahead.
		this.predictedPosition.setFrom(position).addScaled(t, velocity);
	}
}
