/*
 * Drives the help screen through a GameDriver from a fresh start. It checks that the page title
 * follows the help title array forward and back, that Prev and Next vanish at the ends, and that
 * direct clicks past the ends change nothing. A cargo map switches the screen to the cargo texts.
 * Each test first clears the static process state, so the menu, settings and sounds start as on a
 * new install.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HelpTest {
    private GameDriver driver;

    /**
     * Needed before every test: otherwise a store or sound pool left by an earlier test would
     * still point at the previous application's files.
     */
    @Before
    public void freshInstall() throws Exception {
        FreshStart.forgetProcess();
    }

    /**
     * Valid only while the help screen is up; any other screen makes the cast throw and fails the
     * test.
     */
    private AirControlHelpScreen help() {
        return (AirControlHelpScreen) driver.game().screen;
    }

    @Test
    public void theHelpPagesThroughItsTextsClampedAtBothEndsAndBackReturnsToTheMenu() {
        driver = new GameDriver();
        String[] titles = driver.activity.getResources().getStringArray(R.array.helpTitles);
        driver.press(3); // help
        assertFalse(help().cargo);
        assertEquals(titles[0], help().titleLabel.text);
        // Button ids are the screen's own; hasButton(2) false means the Prev button was never
        // added on page 0.
        assertFalse("no Prev on the first page", driver.hasButton(2));
        for (int page = 1; page < titles.length; page++) {
            driver.press(3); // next
            assertEquals(titles[page], help().titleLabel.text);
        }
        assertFalse("no Next on the last page", driver.hasButton(3));
        // Called directly because the Next button is gone, so the screen's own page clamp is what
        // keeps the title on the last page.
        help().onClick(3); // a further Next stays on the last page
        assertEquals(titles[titles.length - 1], help().titleLabel.text);
        for (int page = titles.length - 2; page >= 0; page--) {
            driver.press(2); // prev
            assertEquals(titles[page], help().titleLabel.text);
        }
        help().onClick(2); // a further Prev stays on the first page
        // Checks the page index itself, not only the title, so a step below zero would show here.
        assertEquals(0, help().currentPage);
        driver.press(1); // back
        assertTrue(driver.game().screen instanceof MainMenuScreen);
    }

    @Test
    public void onACargoMapTheCargoPagesShow() {
        driver = new GameDriver();
        driver.press(2); // maps
        // On the map screen, button 4 toggles the cargo variant of the map on show.
        driver.press(4); // cargo variant of the first map
        driver.press(0); // select
        driver.press(3); // help
        assertTrue(help().cargo);
        assertEquals(AirControlMap.GameType.CargoMap, driver.game().getCurrentMap().getGameType());
        String[] cargoTitles = driver.activity.getResources().getStringArray(R.array.helpCargoTitles);
        assertEquals(cargoTitles[0], help().titleLabel.text);
        // The page count follows the cargo title array, not the plain help titles.
        assertEquals(cargoTitles.length, help().pageCount);
    }
}
