package dk.lantevik.aircontrol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start (README): launches the game under Robolectric and lets it run, printing
 * the game's log lines and the screen that is up. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartGame {
    @Test
    public void run() {
        // Sends the game's log lines to the console.
        ShadowLog.stream = System.out;
        GameDriver driver = new GameDriver();
        // The frame count comes from the system property "frames"; the default of 120 is 2 s at 60
        // frames a second.
        driver.frames(Integer.getInteger("frames", 120));
        System.out.println("Screen up: " + driver.game().screen);
        System.out.println("Frames drawn through the GL stand-in, draw calls: " + dk.lantevik.opengl.StubGL10.INSTANCE.drawCalls);
    }
}
