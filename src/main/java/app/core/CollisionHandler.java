package app.core;

/**
 * Told by WaveEntry.checkCollisions when the hit boxes of two aircraft meet.
 */
public interface CollisionHandler {
    /**
     * a and b are the two aircraft whose hit boxes met.
     */
    void onCollision(WaveEntry a, WaveEntry b, SpawnContext context);
}
