/*
 * Abstract 2D float vector whose storage is left to subclasses through getX, getY, setX, setY and
 * set. All arithmetic is written on those accessors. Most mutators change the vector in place and
 * return this for chaining. Equality and hashing compare raw float bits, so 0.0 and -0.0 differ
 * while NaN equals NaN.
 */
package app.core;

import java.text.DecimalFormat;

public abstract class Vector2 {

	public abstract float getX();

	public abstract float getY();

	public abstract void setX(float x);

	public abstract void setY(float y);

	public abstract Vector2 set(float x, float y);

	public final Vector2 setZero() {
		set(0, 0);

		return this;
	}

	public final Vector2 add(float x, float y) {
		set(getX() + x, getY() + y);

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}

		return this;
	}

	/**
	 * Adds other times scale, per component. Example: (1,2) plus 0.5*(4,-2) gives (3,1).
	 */
	public final Vector2 addScaled(float scale, Vector2 other) {
		set(getX() + scale * other.getX(), getY() + scale * other.getY());

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}

		return this;
	}

	public void addX(float xIncrement) {
		setX(getX() + xIncrement);
	}

	public final void addY(float yIncrement) {
		setY(getY() + yIncrement);
	}

	public final float angle() {
		float x = getX();
		float y = getY();

		if (BuildConfig.DEBUG) {
			if (x == 0f) {
				int ySign = y > 0f ? 1 : y == 0f ? 0 : -1;
			}
		}

		return GeometryUtils.directionAngle(0, 0, x, y);
	}

	/**
	 * 57.29578 is 180/π, so angle() is treated as radians. For example, π/2 becomes 90.
	 */
	public final float angleDegrees() {
		return angle() * 57.29578F;
	}

	public final float angleBetween(final Vector2 other) {
		return GeometryUtils.angleBetween(0, 0, getX(), getY(), 0, 0, other.getX(), other.getY());
	}

	/**
	 * Euclidean distance. The squared variants below skip the square root, so they suit distance
	 * comparisons.
	 */
	public final float distanceTo(float x, float y) {
		final float deltaX = getX() - x;
		final float deltaY = getY() - y;
		return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Vector2))
			return false;
		final Vector2 other = (Vector2) obj;
		if (Float.floatToIntBits(getX()) != Float.floatToIntBits(other.getX()))
			return false;
		return Float.floatToIntBits(getY()) == Float.floatToIntBits(other.getY());
	}

	public final float distanceToVector(final Vector2 other) {
		final float deltaX = getX() - other.getX();
		final float deltaY = getY() - other.getY();
		return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	public final float distanceSquaredTo(float x, float y) {
		final float deltaX = getX() - x;
		final float deltaY = getY() - y;
		return deltaX * deltaX + deltaY * deltaY;
	}

	public final float distanceSquaredToVector(final Vector2 other) {
		final float deltaX = getX() - other.getX();
		final float deltaY = getY() - other.getY();
		return deltaX * deltaX + deltaY * deltaY;
	}

	public final void negate() {
		set(-getX(), -getY());
	}

	public final float length() {
		return (float) Math.sqrt(lengthSquared());
	}

	public final float lengthSquared() {
		final float x = getX();
		final float y = getY();
		return x * x + y * y;
	}

	/**
	 * Scales each axis separately. Example: (2,3) with factors (2,0.5) gives (4,1.5).
	 */
	public final Vector2 scaleXY(final float scaleX, final float scaleY) {
		set(getX() * scaleX, getY() * scaleY);

		if (BuildConfig.DEBUG && !Float.isInfinite(scaleX) && !Float.isNaN(scaleX) && !Float.isInfinite(scaleY)) {
			Float.isNaN(scaleY);
		}

		return this;
	}

	/**
	 * Returns the length before scaling. A zero vector throws instead of dividing by zero.
	 * Example: (3,4) becomes (0.6,0.8) and returns 5.
	 */
	public final float normalize() {
		float oldLength = length();
		if (oldLength == 0.0f) {
			throw new IllegalStateException("Cannot normalize zero vector");
		} else {
			set(getX() / oldLength, getY() / oldLength);

			if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
				Float.isNaN(getY());
			}

			return oldLength;
		}
	}

	public final Vector2 scale(final float scale) {
		set(getX() * scale, getY() * scale);

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}

		return this;
	}

	/**
	 * Throws on a zero vector, through normalize. Example: (3,4) with length 10 becomes (6,8).
	 */
	public final Vector2 setLength(float length) {
		normalize();
		scale(length);
		return this;
	}

	public final Vector2 setFrom(Vector2 source) {
		set(source.getX(), source.getY());
		return this;
	}

	@Override
	public String toString() {
		return "Vector2 [x=" + FORMATTER.format(getX()) + ", y=" + FORMATTER.format(getY()) + "]";
	}

	/**
	 * Always five decimals and a "+" prefix on positive values. In an English locale, 1.5 prints
	 * as "+1.50000".
	 */
	public static DecimalFormat FORMATTER;

	static {
		FORMATTER = new DecimalFormat();
		FORMATTER.setMaximumFractionDigits(5);
		FORMATTER.setMinimumFractionDigits(5);
		FORMATTER.setPositivePrefix("+");
	}

	/**
	 * Stores B minus A, the vector pointing from A to B. Example: A(1,1) and B(4,5) give (3,4).
	 */
	public final Vector2 setToDifference(final Vector2 pointA, final Vector2 pointB) {
		set(pointB.getX() - pointA.getX(), pointB.getY() - pointA.getY());

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}

		return this;
	}

	public final Vector2 subtract(final Vector2 vector2) {
		set(getX() - vector2.getX(), getY() - vector2.getY());

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}

		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(getX());
		result = prime * result + Float.floatToIntBits(getY());
		return result;
	}

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.set(x, y);

		if (BuildConfig.DEBUG && !Float.isInfinite(getX()) && !Float.isNaN(getX()) && !Float.isInfinite(getY())) {
			Float.isNaN(getY());
		}
	}

	public Vector2(Vector2 other) {
		this.setFrom(other);
	}

	/**
	 * Starts as the vector from pointA to pointB.
	 */
	public Vector2(Vector2 pointA, Vector2 pointB) {
		this.setToDifference(pointA, pointB);
	}
}
