/*
 * Checks the online properties across three simulated process starts. The first downloads from the
 * URL in the onlineproperties.url system property and caches the text in the KeyValueStore. The
 * second, within a day, reads only the cache. The third has the cached timestamp set back 25 hours
 * and the URL pointed at a temporary directory, and downloads a file that turns the highscore list
 * off. The property is put back after each test, so later tests use the usual location.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dk.lantevik.aircontrol.GameDriver;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OnlinePropertiesTest {
    /**
     * Read when the test instance is built, before the test changes the property.
     */
    private final String standIn = System.getProperty("onlineproperties.url");

    @After
    public void pointBackAtTheShippedFile() {
        System.setProperty("onlineproperties.url", standIn);
    }

    /** Starts the game as a new process would and lets a download it began finish. */
    private static OnlineProperties start() throws Exception {
        // Clears the statics first, so the GameDriver's activity loads the properties anew as a
        // new process would.
        FreshStart.forgetProcess();
        new GameDriver();
        OnlineProperties properties = OnlineProperties.getInstance();
        // fetchTask is set only when a download began; get() waits for the background work, then
        // idling the main looper runs what it posted there, so the result is in place before any
        // property is read.
        if (properties.fetchTask != null) {
            properties.fetchTask.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return properties;
    }

    @Test
    public void propertiesLoadFromTheStandInThenFromTheCacheAndSwitchTheHighscoreList() throws Exception {
        OnlineProperties first = start();
        assertTrue(first.isHighScoreEnabled());
        // The cache keeps the downloaded text itself, key=value lines included.
        assertTrue("the download is cached", ((String) KeyValueStore.getInstance().get(StateKeys.onlinePropertiesCache)).contains("fpHighScoreEnabled=1"));

        OnlineProperties next = start();
        assertNull("no download within a day", next.fetchTask);
        assertTrue("read from the cache", next.isHighScoreEnabled());

        File server = Files.createTempDirectory("properties").toFile();
        // The test passes only if the fetch asks for aircontrol.properties under the directory URI
        // set next.
        Files.write(new File(server, "aircontrol.properties").toPath(), "fpHighScoreEnabled=0\n".getBytes(StandardCharsets.ISO_8859_1));
        System.setProperty("onlineproperties.url", server.toURI().toString());
        // 25 hours back is past the one-day limit, so the next start downloads again.
        KeyValueStore.getInstance().put(StateKeys.onlinePropertiesTimestamp, System.currentTimeMillis() - 25 * 3600 * 1000L);
        OnlineProperties dayAfter = start();
        assertFalse("a day later the download switches the list off", dayAfter.isHighScoreEnabled());
        // The raw value comes back as the string written in the file.
        assertEquals("0", dayAfter.getStringProperty("fpHighScoreEnabled", null));
    }
}
