/*
 * Checks, in landscape, that building the game through GameDriver leaves its activity signed in to
 * game services and logs the matching sign-in message under the DebugLog tag.
 */
package dk.lantevik.gameservices.basegameutils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import dk.lantevik.aircontrol.GameDriver;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SignInTest {

    @Test
    public void theGameSignsInOnResume() {
        GameDriver driver = new GameDriver();
        assertTrue(driver.activity.isSignedIn());
        assertTrue(ShadowLog.getLogsForTag("DebugLog").stream().anyMatch(l -> l.msg.equals("Signed in to game services")));
    }
}
