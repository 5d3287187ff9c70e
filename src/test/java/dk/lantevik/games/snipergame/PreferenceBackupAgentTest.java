package dk.lantevik.games.snipergame;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceBackupAgentTest {

    @Test
    public void backsUpTheFileTheSettingsAreStoredIn() {
        PreferenceBackupAgent agent = Robolectric.buildBackupAgent(PreferenceBackupAgent.class).create().get();
        assertEquals(PreferenceManager.getDefaultSharedPreferencesName(agent),
                agent.getPreferencesName());
    }
}
