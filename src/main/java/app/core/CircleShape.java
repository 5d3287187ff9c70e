package app.core;

/**
 * Pooled drawable for round shapes; it draws like a DrawableBitmap with the effect it is given.
 */
public class CircleShape extends DrawableBitmap {
}
