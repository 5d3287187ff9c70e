/*
 * A start-up test: the main menu comes up, each frame makes draw calls through StubGL10, the
 * render queue is ordered by priority, and the settings button starts PreferenceActivity for a
 * result.
 */
package dk.lantevik.aircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainMenuScreen;
import app.core.ObjectList;
import app.core.RenderCommand;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.StubGL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest {

    @Test
    public void startShowsTheMainMenuDrawnEveryFrameAndItsButtonsAct() {
        GameDriver driver = new GameDriver();
        assertTrue(driver.game().screen instanceof MainMenuScreen);
        // The StubGL10 instance is shared, so the test compares the count before and after the
        // frames instead of checking a fixed number.
        int drawn = StubGL10.INSTANCE.drawCalls;
        driver.frames(2);
        assertTrue("the menu is drawn every frame", StubGL10.INSTANCE.drawCalls > drawn);
        // The menu queues its GUI before the map behind it; the frame draws lower priorities first.
        ObjectList queued = GLRegistry.renderer.getQueue().snapshot();
        assertTrue(queued.size() > 1);
        // The priorities must not decrease; equal priorities next to each other are allowed.
        for (int i = 1; i < queued.size(); i++) {
            assertTrue(((RenderCommand) queued.get(i - 1)).priority <= ((RenderCommand) queued.get(i)).priority);
        }

        driver.tapButton(5);
        Intent settings = shadowOf(driver.activity).getNextStartedActivityForResult().intent;
        assertEquals(PreferenceActivity.class.getName(), settings.getComponent().getClassName());
    }
}
