package dk.lantevik.games.snipergame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.core.FreshStart;
import app.core.Preferences;
import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.R;

/**
 * Android copies the backed-up file itself (native code that Robolectric does not run), so this
 * checks the program's part: a changed setting asks for a backup, and the agent that Android
 * creates backs up the very file that the game and the settings screen keep the settings in.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceBackupAgentTest {

    @Test
    public void aChangedSettingAsksForABackupOfTheFileTheAgentBacksUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FreshStart.forgetProcess();
        AirControlActivity.setup(app);
        BackupManager backup = new BackupManager(app);
        // Counted from here because setting up the game may ask for backups too; only the change
        // below must add one.
        int before = shadowOf(backup).getDataChangedCount();
        Preferences.getInstance().putBoolean(R.string.prefKeyClouds, false);
        assertEquals(before + 1, shadowOf(backup).getDataChangedCount());

        PreferenceBackupAgent agent = Robolectric.buildBackupAgent(PreferenceBackupAgent.class).create().get();
        // mHelpers is the framework dispatcher's private map of helpers by key, so it is read by
        // reflection.
        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        assertEquals(1, helpers.size());
        BackupHelper helper = helpers.values().iterator().next();
        assertTrue(helper instanceof SharedPreferencesBackupHelper);
        String settingsFile = Preferences.getInstance().name;
        // The agent must name the default preferences file, the one the settings screen uses.
        assertEquals(PreferenceManager.getDefaultSharedPreferencesName(app), settingsFile);
        // Exactly that one file, so no other settings file is backed up.
        assertArrayEquals(new String[] {settingsFile}, ReflectionHelpers.getField(helper, "mPrefGroups"));
    }
}
