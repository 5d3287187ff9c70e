/*
 * Walks the map selection screen from a fresh start. It pages through five maps in a fixed order
 * and checks which are locked, showing purchase and video instead of select, along with the cargo
 * toggle, the stored highscore label and the store link. It then confirms that Next and Prev wrap,
 * that the cargo toggle swaps map classes both ways, and that the chosen cargo map is stored and
 * played. The static texts helper walks a widget tree and is shared with other tests to read the
 * labels on a screen.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.DesertCargoModeMap;
import dk.lantevik.aircontrol.game.aircontrol.DesertMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsMap;
import dk.lantevik.aircontrol.game.aircontrol.LakeFrontMap;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.aircontrol.glguiframework.GLGUILabel;
import dk.lantevik.aircontrol.glguiframework.GLGUIWidget;
import dk.lantevik.highscore.HighscorePreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MapSelectTest {
    private GameDriver driver;

    @Before
    public void freshInstall() throws Exception {
        FreshStart.forgetProcess();
    }

    /** The texts of every label on the screen that is up. */
    static List<String> texts(GLGUIWidget widget, List<String> into) {
        // Adds this widget's own text before recursing depth first, so labels come out in tree
        // order; containers that are not labels add nothing themselves.
        if (widget instanceof GLGUILabel) {
            into.add(((GLGUILabel) widget).text);
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            // Each child is cast to GLGUIWidget, so the walk assumes every child is one.
            texts((GLGUIWidget) widget.getChild(i), into);
        }
        return into;
    }

    private MapSelectScreen screen() {
        return (MapSelectScreen) driver.game().screen;
    }

    @Test
    public void theScreenPagesThroughTheMapsKeepsTheLocksAndTheChoiceIsPlayed() {
        driver = new GameDriver();
        // Stores 42 as DesertMap's all-time best, keyed by its name hash, before the screen opens,
        // so the screen must read it back when that map shows.
        HighscorePreferenceManager.updateAllTimeGreatest(42, new DesertMap().getNameHash());
        driver.press(2); // maps
        // The order that repeated Next presses must give, starting from the map on show after a
        // fresh start.
        List<Class<?>> order = Arrays.asList(GreenFieldsMap.class, CarrierMap.class, LakeFrontMap.class, ZeppelinMap.class, DesertMap.class);
        for (Class<?> expected : order) {
            AirControlMap map = screen().map;
            assertEquals(expected, map.getClass());
            // Paging also changes the game's current map, not just the screen's field.
            assertEquals(map, driver.game().getCurrentMap());
            // Of the five maps, exactly these three are locked on a fresh install.
            boolean locked = map instanceof CarrierMap || map instanceof LakeFrontMap || map instanceof ZeppelinMap;
            // A locked map puts purchase at button 3 and leaves select (button 0) out; the simple
            // name tells which map failed.
            assertEquals(map.getClass().getSimpleName(), locked, driver.hasButton(3)); // purchase instead of select
            assertEquals(locked, !driver.hasButton(0));
            // The video button is built exactly when the map is locked.
            assertEquals(locked, screen().videoButton != null);
            assertEquals("cargo toggle", map.hasCargoMode(), driver.hasButton(4));
            if (map instanceof DesertMap) {
                // The best score shows as the plain decimal text of the stored value.
                assertTrue("the stored highscore shows", texts(screen(), new ArrayList<String>()).contains("42"));
            }
            if (map instanceof CarrierMap) {
                driver.press(3); // purchase: the store page
                // Robolectric records the intent the activity started; its data must be a market
                // details URI.
                assertTrue(shadowOf(driver.activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
            }
            // Five Next presses bring the paging back to the first map.
            driver.press(2); // next
        }
        assertTrue("Next wraps round", screen().map instanceof GreenFieldsMap);
        driver.press(1); // prev
        assertTrue("Prev wraps round", screen().map instanceof DesertMap);

        // The toggle is tried on DesertMap, where Prev has just wrapped to.
        driver.press(4); // cargo on
        assertTrue(screen().map instanceof DesertCargoModeMap);
        driver.press(4); // cargo off
        // The exact class is compared, so turning cargo off must give back a plain DesertMap.
        assertEquals(DesertMap.class, screen().map.getClass());
        driver.press(4);
        assertTrue(driver.game().getCurrentMap() instanceof DesertCargoModeMap);
        driver.press(0); // select
        assertTrue(driver.game().screen instanceof MainMenuScreen);
        // The stored selection is 4, DesertMap's place in the paging order, even with cargo on.
        assertEquals(4, MapSelectionStore.getSelectedMap());
        driver.press(1); // play
        // Play builds a GameSession on the cargo map, and a null screen means no menu is left over
        // the round.
        assertTrue(((GameSession) driver.game().gameState).map instanceof DesertCargoModeMap);
        assertNull(driver.game().screen);
    }
}
