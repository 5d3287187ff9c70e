/*
 * Robolectric tests that drive the highscore screen from the game's main menu, then test the
 * parser, sanitiser and stored scores beneath it. setUp clears process-wide state, fakes a network
 * location whose address has a country and town, starts HighscoreServerStub and puts its URL in
 * the highscore.server.url system property. stopServer shuts the server down after each test.
 * Screen tests call start, then open, which builds HighscoreActivity from the intent the game
 * fired and polls until loading ends. The later tests skip the game: settings() readies the stored
 * preferences, and answer() feeds the downloader from a one-off HttpServer.
 */
package dk.lantevik.highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.core.FreshStart;
import app.core.HighscoreDownloader;
import app.core.HighscoreEntry;
import app.core.HighscoreManager;
import app.core.MainMenuScreen;
import app.core.OnlineProperties;
import app.core.Preferences;
import app.core.RankData;
import app.core.StringSanitizer;
import core.LocationHelper;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.R;
import dk.lantevik.highscore.server.HighscoreServerStub;

/** The highscore screen from the game's start, against the highscore server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HighscoreTest {
    /**
     * The one application that permissions, the location manager and the geocoder shadow are all
     * set up on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HighscoreServerStub server;
    private GameDriver driver;
    /**
     * Name hash of the map the game starts on. It keys the stored best score and goes into the map
     * parameter of sendOtherPlayer, so both scores land in one list.
     */
    private int mapId;
    /**
     * The start-for-result the game fired for the highscores. It is kept so a result can be handed
     * back to the game's activity when the screen closes.
     */
    private ShadowActivity.IntentForResult started;

    /** A new process on a device in Aarhus, Denmark (no zip code known), with the stand-in running. */
    @Before
    public void setUp() throws Exception {
        // Clears rank data, pending requests and the cached LocationHelper, so nothing loaded or
        // cached by an earlier test carries into this one.
        FreshStart.forgetProcess();
        HighscoreManager.getInstance().rankData.clear();
        HighscoreManager.getInstance().requests.clear();
        // Cleared so the init call below is not handed a helper that an earlier test set up.
        LocationHelper.instance = null;
        // Granted by default. The unknown-location test denies it again before starting the game.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(56.15);
        location.setLongitude(10.2);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // The address has a country and a locality but no postal code. That is why the radius
        // dialog later shows Denmark for country and N/A for zip code.
        Address address = new Address(Locale.US);
        address.setCountryName("Denmark");
        address.setLocality("Aarhus");
        shadowOf(LocationHelper.init(app).geocoder).setFromLocation(Collections.singletonList(address));
        server = new HighscoreServerStub(0);
        // sendOtherPlayer appends a path straight onto this URL, so it has to end in a slash.
        System.setProperty("highscore.server.url", server.getUrl());
    }

    @After
    public void stopServer() {
        // The failed-state test stops the server itself and sets the field to null, so the server
        // is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** The game's start, with the online properties loaded, and a best score set as the game over sets it. */
    private void start(String name, int best) throws Exception {
        driver = new GameDriver();
        // Polls at most 250 times, 20 ms apart (about 5 s), idling the main looper so posted
        // callbacks run. If it times out it carries on without failing the test.
        for (int i = 0; i < 250 && !OnlineProperties.getInstance().isFinishedLoading(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        mapId = driver.game().currentMap.getNameHash();
        // An empty name here makes the first visit ask for one, as the name-dialog test relies on.
        HighscorePreferenceManager.setHighscoreName(name);
        HighscorePreferenceManager.updateAllTimeGreatest(best, mapId);
    }

    /** Main menu's Highscores button, then the activity built from the intent the game started. */
    private HighscoreActivity open() throws Exception {
        driver.tapButton(4);
        // The start for result must carry request code 2. receiveResult later hands the result
        // back on this same record.
        started = shadowOf(driver.activity).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        // setup() runs create, start and resume, so the screen begins its load here.
        HighscoreActivity activity = Robolectric.buildActivity(HighscoreActivity.class, started.intent).setup().get();
        waitForList(activity);
        return activity;
    }

    private static void waitForList(HighscoreActivity activity) throws Exception {
        // Same 5-second poll. It stops once the state leaves loading, whether it reached dataReady
        // or failed.
        for (int i = 0; i < 250 && activity.viewController.state == HighScoreViewController.State.loading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list's rows as shown: rank, name, score, location. */
    private static List<String> rows(HighscoreActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.highscore_list);
        List<String> rows = new ArrayList<String>();
        // The visibility check comes first in the loop condition, so a hidden list (the failed
        // state) gives an empty list of rows without reading the adapter.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            // With no view to recycle, each row is inflated fresh.
            View row = list.getAdapter().getView(i, null, list);
            String text = "";
            // Each of the four fields is trimmed and followed by a space, and the last trim drops
            // the final space. Rank "1." plus Alice, 120 and Denmark gives "1. Alice 120 Denmark".
            for (int id : new int[] {R.id.hs_entry_rank, R.id.hs_entry_name, R.id.hs_entry_score, R.id.hs_entry_location}) {
                text += ((TextView) row.findViewById(id)).getText().toString().trim() + " ";
            }
            rows.add(text.trim());
        }
        return rows;
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Another player's device sends its best score the way the client does. */
    private void sendOtherPlayer(String device, String name, int score, String country) throws Exception {
        // Name and country are not URL-encoded, so callers pass plain words. Opening the stream
        // sends the request, and closing it discards the answer.
        new URL(server.getUrl() + "highscore/php/getHighscores.php?map=" + mapId + "&deviceid=" + device + "&country="
                + country + "&city=N%2FA&zipcode=N%2FA&score=" + score + "&name=" + name + "&type=global").openStream().close();
    }

    @Test
    public void openingTheHighscoresUploadsTheBestScoreListsItWithThePlayersNameAndBackResumes() throws Exception {
        start("Alice", 120);
        HighscoreActivity activity = open();
        assertEquals(HighScoreViewController.State.dataReady, activity.viewController.state);
        assertEquals(Collections.singletonList("1. Alice 120 Denmark"), rows(activity));
        ListView list = (ListView) activity.findViewById(R.id.highscore_list);
        // The uploaded entry carries today's date, formatted by HighscoreEntry.dateFormat.
        assertEquals(HighscoreEntry.dateFormat.format(new Date()), text(list.getAdapter().getView(0, null, list).findViewById(R.id.hs_entry_time)));
        activity.findViewById(R.id.btnHsBack).performClick();
        assertTrue(activity.isFinishing());
        // Android would deliver RESULT_CANCELED once the highscore activity finishes. Here it is
        // passed by hand, and two frames let the game react.
        shadowOf(driver.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        driver.frames(2);
        assertTrue("the game resumes on its main menu", driver.game().screen instanceof MainMenuScreen);
        // A new best from the next round is sent and listed on the next visit, without Refresh.
        HighscorePreferenceManager.updateAllTimeGreatest(152, mapId);
        assertEquals(Collections.singletonList("1. Alice 152 Denmark"), rows(open()));
    }

    @Test
    public void anotherPlayersScoreAppearsInRankOrderOnRefresh() throws Exception {
        start("Alice", 120);
        HighscoreActivity activity = open();
        // Sent after the list has loaded, so Bob only shows once Refresh reloads.
        sendOtherPlayer("other-device", "Bob", 150, "Sweden");
        activity.findViewById(R.id.btnHsRefresh).performClick();
        waitForList(activity);
        // Rows are ranked by score, highest first: 150 ahead of 120.
        assertEquals(List.of("1. Bob 150 Sweden", "2. Alice 120 Denmark"), rows(activity));
    }

    @Test
    public void choosingCountryListsOnlyScoresFromThePlayersCountry() throws Exception {
        start("Alice", 120);
        // Sent before opening, so the first load already lists both players (two rows).
        sendOtherPlayer("other-device", "Bob", 150, "Sweden");
        HighscoreActivity activity = open();
        assertEquals(2, rows(activity).size());
        activity.findViewById(R.id.btnHsRadius).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radiusDialogRadioGroup)).check(R.id.radiusDialogCountry);
        // The dialog's confirm button applies the chosen radius and starts a reload.
        dialog.findViewById(R.id.btnSlideAndFlyDialog1).performClick();
        waitForList(activity);
        // The chosen radius is stored in the preferences, not only in the dialog.
        assertEquals(HighscorePreferenceManager.Radius.Country, HighscorePreferenceManager.getRadius());
        assertEquals(Collections.singletonList("1. Alice 120 Denmark"), rows(activity));
        assertTrue(text(activity.findViewById(R.id.hsTitle)).endsWith("Country Denmark"));
    }

    @Test
    public void aRadiusWithUnknownLocationShowsTheLocationUnavailableAlert() throws Exception {
        // Denied before the game starts, so the screen opens with no location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        start("Alice", 120);
        HighscoreActivity activity = open();
        activity.findViewById(R.id.btnHsRadius).performClick();
        // Without the permission, the radius button first asks for it with request code 7 instead
        // of opening the dialog.
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer permission requests, so the grant is made and its result
        // passed by hand. The radius dialog then opens.
        activity.onRequestPermissionsResult(7, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Dialog radius = ShadowDialog.getLatestDialog();
        assertTrue(text(radius.findViewById(R.id.radiusDialogCountry)).endsWith("(Denmark)"));
        assertTrue(text(radius.findViewById(R.id.radiusDialogZipCode)).endsWith("(N/A)"));
        // With no zip code known, choosing it raises the alert over the radius dialog. The dialog
        // stays open and the radius keeps its Global value.
        radius.findViewById(R.id.radiusDialogZipCode).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location Unavailable", shadowOf(alert).getTitle().toString());
        assertTrue(radius.isShowing());
        assertEquals(HighscorePreferenceManager.Radius.Global, HighscorePreferenceManager.getRadius());
    }

    @Test
    public void withTheServerStoppedTheScreenShowsItsFailedState() throws Exception {
        start("Alice", 120);
        // Stopped before open, so the first load already fails. The null tells stopServer there is
        // nothing left to stop.
        server.stop();
        server = null;
        HighscoreActivity activity = open();
        assertEquals(HighScoreViewController.State.failed, activity.viewController.state);
        TextView loading = (TextView) activity.findViewById(R.id.highscore_loading);
        // The loading text view is reused for the error message while the list is hidden.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(text(loading).startsWith("Sorry, error loading highscores"));
        assertEquals(View.GONE, activity.findViewById(R.id.highscore_list).getVisibility());
    }

    @Test
    public void theNameDialogOfTheFirstVisitStoresTheSanitisedName() throws Exception {
        start("", 120);
        HighscoreActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("  Al\tice\n ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the stored name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", HighscorePreferenceManager.getHighscoreName(null));
        // The name button reopens the dialog filled with the stored, sanitised name.
        activity.findViewById(R.id.btnHsName).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alice", text(dialog.findViewById(R.id.username_edit)));
    }

    @Test
    public void theRankPageShowsRankNameTopPercentAndTheNextRank() throws Exception {
        start("Alice", 120);
        HighscoreActivity activity = open();
        // Greenfields' table: 120 lies in [120, 144), the rank above 60 % of the players.
        assertEquals(0, activity.viewController.viewSwitcher.getDisplayedChild());
        assertEquals("Junior Controller", text(activity.findViewById(R.id.hsrank_text_rank_name)));
        assertEquals("You are in the top 40%", text(activity.findViewById(R.id.hsrank_toppercent)));
        assertEquals("Land 144 aircraft to become", text(activity.findViewById(R.id.hsrank_text_next_rank)));
        assertEquals("Controller", text(activity.findViewById(R.id.hsrank_text_next_rank_name)));
        activity.findViewById(R.id.btnhsrankContinue).performClick();
        assertEquals(1, activity.viewController.viewSwitcher.getDisplayedChild());
    }

    // The rules the jobs rest on.

    private static void settings() {
        // Gives HighscorePreferenceManager its stored settings without starting the game, for the
        // tests that never call start.
        Preferences.init(RuntimeEnvironment.getApplication());
        HighscorePreferenceManager.initSettings();
    }

    /** Serves one fixed answer body on 127.0.0.1 and reads it as the client reads the server's answer. */
    private static HighscoreRequest answer(String body, int map) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Every path gets status 200 and this body, with the length counted in UTF-8 bytes
            // rather than characters.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        HighscoreRequest request = new HighscoreRequest(map, 800, 480);
        // run() is called on the test thread, so download and parsing are done before the request
        // is returned.
        new HighscoreDownloader(request, new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/"), 5000, map).run();
        http.stop(0);
        return request;
    }

    @Test
    public void theAnswerParserReadsRanksAndEntriesInOrderAndFailsOnAMalformedLine() throws Exception {
        settings();
        HighscorePreferenceManager.setHighscoreName("Al ice");
        HighscorePreferenceManager.updateAllTimeGreatest(120, 77);
        // The first line is "ranks", a tab, then comma-separated numbers. Each entry line holds
        // rank, name, score, country and time, separated by tabs.
        HighscoreRequest request = answer("ranks\t0,0,100,50,200,90,300\n"
                + "1\tBob\t150\tSweden\t2026-12-12 10:30:00\n2\tAl ice\t120\tDenmark\t2026-12-11 09:00:00\n", 77);
        assertFalse(request.isFailed());
        HighscoreEntry first = (HighscoreEntry) request.getScores().get(0);
        HighscoreEntry second = (HighscoreEntry) request.getScores().get(1);
        assertEquals("1. Bob 150 Sweden false", first.rankLabel() + first.name + " " + first.score + " " + first.tag + " " + first.isCurrentPlayer);
        // Only the second entry has the stored player name and best score. It alone is marked as
        // the current player and is the only one in localScores.
        assertEquals("2. Al ice 120 Denmark true", second.rankLabel() + second.name + " " + second.score + " " + second.tag + " " + second.isCurrentPlayer);
        // The old Date constructor counts years from 1900 and months from 0, so these arguments
        // match the first entry's timestamp.
        assertEquals(new Date(126, 11, 12, 10, 30), first.date);
        assertEquals(Collections.singletonList(second), request.localScores);
        RankData ranks = HighscoreManager.getInstance().getRankData(77);
        // The numbers read as alternating score and percent. 150 falls in the bucket that starts
        // at 100, index 1, with percent 50. 301 lies past the top score, 300.
        assertEquals(1, ranks.findRankBucket(150));
        assertEquals(50, ranks.getPercentile(1));
        assertTrue(ranks.isAboveTopScore(301));
        // The raw ranks line is cached per map exactly as received.
        assertEquals("0,0,100,50,200,90,300", HighscorePreferenceManager.getCachedRanks(77));

        // One non-numeric score fails the whole request. Map 78 keeps the cache for 77 untouched.
        assertTrue(answer("1\tBob\tmany\tSweden\t2026-12-12 10:30:00\n", 78).isFailed());
    }

    @Test
    public void theSanitizerDropsControlCharactersAndTrimsButKeepsLettersAndInnerSpaces() {
        assertEquals("Bob", StringSanitizer.sanitize(" \tB\no\rb \n"));
        assertEquals("Åse Øster-by", StringSanitizer.sanitize("Åse Øster-by"));
        assertEquals("", StringSanitizer.sanitize("\t\n"));
    }

    @Test
    public void rankAndBestScoreOnlyRiseAndASignedOldScoreMovesIntoTheCounterOnce() {
        settings();
        HighscorePreferenceManager.updateRank(3, 5);
        // A lower rank is ignored: after 3, storing 2 leaves 3, while 4 replaces it.
        HighscorePreferenceManager.updateRank(2, 5);
        assertEquals(3, HighscorePreferenceManager.getRank(5));
        HighscorePreferenceManager.updateRank(4, 5);
        assertEquals(4, HighscorePreferenceManager.getRank(5));
        assertTrue(HighscorePreferenceManager.updateAllTimeGreatest(100, 5));
        // Returns true only for a strictly higher score. Storing the same 100 again returns false.
        assertFalse(HighscorePreferenceManager.updateAllTimeGreatest(100, 5));
        assertEquals(100, HighscorePreferenceManager.getAllTimeGreatestScore(5));

        // An old plain score counts only with its signature, and a later best is not undone by it.
        HighscorePreferenceManager.putInt("prefKeyAllTimeGreatestScore6", 99);
        // A value stored with a signature that does not match reads as 0.
        HighscorePreferenceManager.settings.putString("prefKeyAllTimeGreatestScore6_signaturePostFix", "forged");
        assertEquals(0, HighscorePreferenceManager.getAllTimeGreatestScore(6));
        HighscorePreferenceManager.putInt("prefKeyAllTimeGreatestScore7", 77);
        // A signature built by md5Signed from the decimal text lets the stored 77 count.
        HighscorePreferenceManager.settings.putString("prefKeyAllTimeGreatestScore7_signaturePostFix", HighscorePreferenceManager.md5Signed("77"));
        assertEquals(77, HighscorePreferenceManager.getAllTimeGreatestScore(7));
        // A higher best, 200, is still accepted over the signed 77 and kept.
        assertTrue(HighscorePreferenceManager.updateAllTimeGreatest(200, 7));
        assertEquals(200, HighscorePreferenceManager.getAllTimeGreatestScore(7));
    }
}
