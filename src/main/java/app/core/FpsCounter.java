package app.core;

import android.util.Log;

/**
 * Logs the frames per second once a second (setting prefKeyShowFPS).
 */
public class FpsCounter extends ManagedObject {
    public int frames;
    public long since = System.currentTimeMillis();

    @Override
    public void update(float deltaTime) {
        frames++;
        long now = System.currentTimeMillis();
        if (now - since >= 1000) {
            // Integer division over the real elapsed time. For example, 61 frames in 1016 ms logs
            // 60.
            Log.i("AirControl", "fps=" + frames * 1000 / (now - since));
            frames = 0;
            since = now;
        }
    }
}
