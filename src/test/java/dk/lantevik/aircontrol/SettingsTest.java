/*
 * Robolectric tests of settings and sound. The first test opens the settings activity from the
 * main menu, checks that the checkboxes show the stored values, toggles three entries and checks
 * that the next round uses them. The second test checks that a tap plays a sound, and that with
 * sound off stored before the start nothing plays. Both tests reset the process first; the second
 * resets again before building its second driver, so the stored setting is read at that start.
 */
package dk.lantevik.aircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.widget.Checkable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.core.AirControlHelpScreen;
import app.core.FreshStart;
import app.core.GameSession;
import app.core.Preferences;
import app.core.SoundManager;
import dk.lantevik.opengl.GLRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsTest {

    /**
     * Taps click id 1 (play) on the menu and steps ten frames so the round exists; the cast
     * expects gameState to be a GameSession by then.
     */
    private static GameSession startRound(GameDriver driver) {
        driver.tapButton(1);
        driver.frames(10);
        return (GameSession) driver.game().gameState;
    }

    /** The row of the entry on the screen, as its list shows it. */
    private static int row(PreferenceScreen screen, int keyResId, Activity activity) {
        // Scans only the top-level entries in order and compares keys as strings from the given
        // activity's resources; a missing key fails the test with the key's text.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i).getKey().equals(activity.getString(keyResId))) {
                return i;
            }
        }
        throw new AssertionError("no entry " + activity.getString(keyResId));
    }

    private static boolean shownChecked(ListView list, int row) {
        // Asks the adapter for a new view for the row and reads its checkbox, so this checks what
        // the list would draw, not only the preference's own state.
        return ((Checkable) list.getAdapter().getView(row, null, list).findViewById(android.R.id.checkbox)).isChecked();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theSettingsScreenShowsTheStoredValuesAndItsChangesShapeTheNextRound() throws Exception {
        FreshStart.forgetProcess();
        GameDriver driver = new GameDriver();
        GameSession round = startRound(driver);
        assertTrue(round.effectsEnabled && round.cloudsEnabled);
        // With fast-forward off by default, the game timer runs at speed 1.
        assertEquals(1f, GLRegistry.gameTimer.speed, 0f);
        driver.activity.onBackPressed();
        driver.frames(3);
        driver.tapButton(2); // the pause screen's main menu
        driver.frames(3);
        // Stored before the settings open, so the checked FPS box below proves the screen reads
        // stored values and not defaults.
        Preferences.getInstance().putBoolean(R.string.prefKeyShowFPS, true);

        driver.tapButton(5);
        IntentForResult request = shadowOf(driver.activity).peekNextStartedActivityForResult();
        assertEquals(PreferenceActivity.class.getName(), request.intent.getComponent().getClassName());
        // The settings are started for a result with request code 1.
        assertEquals(1, request.requestCode);
        // The game activity is paused and stopped, as Android does when the settings activity
        // comes to the front.
        driver.controller.pause().stop();
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, request.intent).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListView list = settings.getListView();
        assertEquals(6, screen.getPreferenceCount());
        assertTrue(shownChecked(list, row(screen, R.string.prefKeySoundOn, settings)));
        assertTrue(shownChecked(list, row(screen, R.string.prefKeyEffects, settings)));
        assertTrue(shownChecked(list, row(screen, R.string.prefKeyShowFPS, settings)));
        assertFalse(shownChecked(list, row(screen, R.string.prefKeyStartFastForward, settings)));

        // Each click toggles its box: effects and clouds go from on to off, and start fast-forward
        // goes from off to on.
        for (int key : new int[] {R.string.prefKeyEffects, R.string.prefKeyClouds, R.string.prefKeyStartFastForward}) {
            int row = row(screen, key, settings);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        assertFalse(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.prefKeyEffects))).isChecked());
        settings.finish();
        driver.controller.restart();
        // The result is RESULT_CANCELED with no data, yet the next round still shows every change,
        // so the settings reach the game through stored preferences and not through the result.
        shadowOf(driver.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        driver.controller.resume();
        driver.frames(3);

        round = startRound(driver);
        assertFalse(round.effectsEnabled);
        assertFalse(round.cloudsEnabled);
        // With start fast-forward now on, the game timer starts at speed 2.
        assertEquals(2f, GLRegistry.gameTimer.speed, 0f);
    }

    @Test
    public void aTapPlaysItsSoundAndWithSoundOffStoredBeforeTheStartNothingPlays() throws Exception {
        FreshStart.forgetProcess();
        GameDriver driver = new GameDriver();
        driver.press(3); // help
        // Pressing help plays sound_tada when the default settings are in place.
        assertTrue(shadowOf(SoundManager.pool).wasResourcePlayed(R.raw.sound_tada));
        Preferences.getInstance().putBoolean(R.string.prefKeySoundOn, false);

        FreshStart.forgetProcess(); // the restart after the settings changed
        driver = new GameDriver();
        driver.press(3);
        assertTrue(driver.game().screen instanceof AirControlHelpScreen);
        // No file in SoundManager.files was played on the new pool, the help tap's sound included.
        for (int sound : SoundManager.files) {
            assertFalse(shadowOf(SoundManager.pool).wasResourcePlayed(sound));
        }
    }
}
