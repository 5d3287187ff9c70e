package app.core;

/**
 * The game clock in milliseconds; it runs speed times as fast as real time.
 */
public class GameTimer extends ManagedObject {
    public float time;
    public float speed = 1;

    /** The second argument is passed as false by every caller and has no effect. */
    public void setSpeed(float speed, boolean unused) {
        this.speed = speed;
    }

    public void advance(float deltaTime) {
        // deltaTime is in ms, scaled by speed. For example, 16 ms at speed 2 adds 32.
        time += deltaTime * speed;
    }

    public float getTime() {
        return time;
    }
}
