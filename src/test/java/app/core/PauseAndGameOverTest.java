/*
 * Covers what happens around a round: the HUD pause button and pause menu, resuming, and leaving
 * the app and coming back. It also checks the game over screen with its highscore and per-map
 * aircraft totals, play again and main menu, the launch credits a locked map spends, and when the
 * rate dialog appears. Helpers start play from the main menu and end a round by queuing points and
 * a scheduled end on the view's queue. Another helper taps the pause button at a place scaled to
 * the screen height.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsMap;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.GLRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PauseAndGameOverTest {
    private GameDriver driver;

    @Before
    public void freshInstall() throws Exception {
        FreshStart.forgetProcess();
    }

    /**
     * Play from the main menu starts a round on the free current map; the game state is then that
     * round's GameSession.
     */
    private GameSession play() {
        driver = new GameDriver();
        driver.press(1); // play
        return (GameSession) driver.game().gameState;
    }

    /** Ends the round as a crash does, with the given score, and lets the end delay pass. */
    private void endRound(GameSession session, int score) throws InterruptedException {
        // Queued on the view, so the points and the end run where driver frames handle events
        // rather than on the test thread.
        driver.view.queueEvent(() -> {
            for (int i = 0; i < score; i++) {
                session.addPoint(); // the point a landing gives
            }
            session.scheduleEnd();
        });
        // One frame runs the queued work. The end delay only passes in real time, so the test
        // sleeps just over 4 s, and two more frames bring up the game over screen.
        driver.frames(1);
        Thread.sleep(4100);
        driver.frames(2);
    }

    private void pause() {
        // The pause button sits 40/480 of the screen height in from the right edge and 30/480 of
        // it up from the bottom edge; with a height of 480 that is 40 units from the right and y =
        // 450.
        float height = GLRegistry.screenInfo.height;
        driver.tap(GLRegistry.screenInfo.width - height * 40 / 480, height - height * 30 / 480);
        driver.frames(2);
    }

    @Test
    public void theHudPauseButtonStopsTheRoundResumeMovesItOnLeavingTheAppPausesAndMainMenuLeavesIt() {
        GameSession session = play();
        driver.frames(30);
        pause();
        assertTrue(driver.game().screen instanceof PauseScreen);
        // Button 1 is resume; an x past the middle shows the menu opens on the pause button's
        // side.
        assertTrue("the menu opens at the pause button", GameDriver.findButton(driver.game().screen, 1).position.getX() > GLRegistry.screenInfo.width / 2);
        long paused = session.playTime;
        assertTrue(paused > 0);
        driver.frames(30);
        // Thirty frames while paused leave playTime where it stood.
        assertEquals("the world stands still", paused, session.playTime);

        driver.press(1); // resume
        assertNull(driver.game().screen);
        driver.frames(30);
        // The upper bound shows playTime went on from the paused value instead of jumping ahead.
        assertTrue("it moves on from where it stood", session.playTime > paused && session.playTime < paused + 1000);

        // Robolectric's controller takes the activity through pause and stop, then restart and
        // resume; coming back must open the pause menu over the round.
        driver.controller.pause().stop(); // the player leaves the app and comes back
        driver.controller.restart().resume();
        driver.frames(5);
        assertTrue(driver.game().screen instanceof PauseScreen);
        driver.press(2); // main menu
        assertTrue(driver.game().screen instanceof MainMenuScreen);
        // Leaving for the main menu replaces the session with the menu's background state.
        assertTrue(driver.game().gameState instanceof MenuBackgroundState);
    }

    @Test
    public void anEndedRoundShowsTheGameOverScreenKeepsTheBestAndPlaysAgainOrGoesBack() throws Exception {
        GameSession session = play();
        String mapName = session.map.getDisplayName();
        endRound(session, 3);
        GameOverScreen over = (GameOverScreen) driver.game().screen;
        assertTrue(MapSelectTest.texts(over, new ArrayList<String>()).contains("3"));
        // The first round on a fresh install is always a new best, so the new high score title
        // must show.
        assertTrue("titled as a new best", MapSelectTest.texts(over, new ArrayList<String>())
                .contains(RuntimeEnvironment.getApplication().getString(dk.lantevik.aircontrol.R.string.gameover_new_high_score)));
        assertEquals(3, HighscorePreferenceManager.getAllTimeGreatestScore(session.map.getNameHash()));
        // The map's aircraft total, keyed by display name, grows by the round's points: 3 after
        // this round and 4 after the 1-point round below.
        assertEquals(3, MapStats.getTotalAircraft(mapName));
        // Rebuilding the screen must not record the round a second time, so the total stays 3.
        driver.game().refreshScreen(); // a rebuilt screen records nothing again
        driver.frames(2);
        assertNotSame(over, driver.game().screen);
        assertEquals(3, MapStats.getTotalAircraft(mapName));

        driver.press(3); // play again
        GameSession again = (GameSession) driver.game().gameState;
        assertNotSame(session, again);
        // Play again keeps the same free map.
        assertTrue(again.map instanceof GreenFieldsMap);
        endRound(again, 1);
        assertTrue(driver.game().screen instanceof GameOverScreen);
        assertEquals("a lower score keeps the best", 3, HighscorePreferenceManager.getAllTimeGreatestScore(again.map.getNameHash()));
        assertEquals(4, MapStats.getTotalAircraft(mapName));

        driver.press(2); // main menu
        assertTrue(driver.game().screen instanceof MainMenuScreen);
        driver.press(2); // maps: the best shows as the map's highscore
        // The map screen opens on the current map and shows 3, the best just kept.
        assertTrue(MapSelectTest.texts(driver.game().screen, new ArrayList<String>()).contains("3"));
    }

    @Test
    public void aLockedMapPlaysOnCreditsOneSpentPerLockedStartAndItsGameOverOffersTheVideo() throws Exception {
        GameSession free = play();
        // One credit added; replaying the free map below must leave it unspent.
        LaunchCounter.add(CounterValue.of(1));
        pause();
        driver.press(2); // main menu
        driver.press(1); // play the free map again: no credit spent
        assertNotSame(free, driver.game().gameState);
        assertEquals(1, LaunchCounter.getCount());
        pause();
        driver.press(2);
        // With two credits the select label ends with what a start costs, "(1)".
        LaunchCounter.add(CounterValue.of(1)); // two credits: the label shows what a start costs
        driver.press(2); // maps
        driver.press(2); // CarrierMap, locked
        assertTrue(((TextButton) GameDriver.findButton(driver.game().screen, 0)).label.text.endsWith("(1)"));
        // Back to one credit, so the locked start below spends the last one and leaves 0.
        LaunchCounter.consume();
        driver.press(0); // select
        driver.press(1); // play
        GameSession locked = (GameSession) driver.game().gameState;
        assertTrue(locked.map instanceof CarrierMap);
        assertEquals(0, LaunchCounter.getCount());

        endRound(locked, 0);
        assertTrue(driver.game().screen instanceof GameOverScreen);
        // Without credits, button 3 (play again) is left out and button 4 offers the video.
        assertNull("no play again without credits", GameDriver.findButton(driver.game().screen, 3));
        assertNotNull("the video instead", GameDriver.findButton(driver.game().screen, 4));
        driver.press(2); // main menu: the locked map is left for the first one
        // Leaving a locked map resets the current map to the first one, stored as index 0.
        assertTrue(driver.game().getCurrentMap() instanceof GreenFieldsMap);
        assertEquals(0, MapSelectionStore.getSelectedMap());
    }

    @Test
    public void theRateDialogOpensAtAGameOverOnceTheGameHasBeenStarted35TimesAndOnceOnly() throws Exception {
        // The rate counter in the default preferences starts at 33, so this play is the 34th
        // start; commit writes it before the driver reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("prefKeyRateGameCounter", 33).commit(); // 33 starts before
        int rate = AirControlActivity.Dialogs.RATE_THE_GAME_DIALOG.ordinal();
        endRound(play(), 0); // the 34th start
        assertNull(shadowOf(driver.activity).getDialogById(rate));

        // Forgetting the process lets the next GameDriver count as a new start.
        FreshStart.forgetProcess();
        endRound(play(), 0); // the 35th
        Dialog dialog = shadowOf(driver.activity).getDialogById(rate);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // A further game over in the same process must not show the dismissed dialog again.
        driver.press(3); // play again
        endRound((GameSession) driver.game().gameState, 0);
        assertFalse(dialog.isShowing());
    }
}
