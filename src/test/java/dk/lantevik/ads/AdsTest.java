/*
 * Robolectric tests of the game's ads: each test builds a GameDriver, plays through the game by
 * tapping GUI buttons and stepping frames, and then checks the banner views, the intents that were
 * started or the screen that is up. Values that the activity reads at launch, such as the start
 * count or a purchase state, are stored before the GameDriver is built, because building it runs
 * the activity's setup. The endRound helper waits in real time so that the session's end delay
 * passes, and then steps frames so the game can react.
 */
package dk.lantevik.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.CounterValue;
import app.core.FreshStart;
import app.core.GameOverScreen;
import app.core.GameSession;
import app.core.InGameAdViewHandler;
import app.core.KeyValueStore;
import app.core.LaunchCounter;
import app.core.OnlineProperties;
import app.core.PauseScreen;
import app.core.Preferences;
import app.core.StateKeys;
import app.core.ViewIds;
import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.inapppurchase.PurchaseStateHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AdsTest {
    /**
     * The Robolectric application context; tests use it for AirControlActivity.setup and to read
     * the store package names from resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each test sets this, so the helpers view and bannerShown work only after the test has built
     * its driver.
     */
    private GameDriver driver;

    /** Each test is a fresh install: the settings store (start count, credits, purchases) is not kept. */
    @Before
    @After
    public void freshInstall() throws Exception {
        // Because this runs both before and after each test, a test that fails partway still
        // leaves nothing behind for the next one.
        FreshStart.forgetProcess();
    }

    /**
     * Searches the activity's current layout; it returns null for a view that was never inflated,
     * which the ads-removed test checks for R.id.adview.
     */
    private View view(int id) {
        return driver.activity.findViewById(id);
    }

    private boolean bannerShown() {
        // The cast expects the banner view to exist, so call this only where ads are enabled.
        ViewGroup banner = (ViewGroup) view(R.id.adview);
        // All three checks must pass: the container is visible, it holds at least one child (an ad
        // view was added to it) and its animator is visible. A visible but empty container does
        // not count as shown.
        return banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0 && view(R.id.adanimator).getVisibility() == View.VISIBLE;
    }

    /** Ends the round as a crash does (the session's own scheduleEnd) and lets its 4 s end delay pass. */
    private void endRound() throws InterruptedException {
        // The call goes onto the GL thread's event queue, not straight to the session, so it runs
        // inside a frame as game code does; frames(1) runs it.
        driver.view.queueEvent(() -> ((GameSession) driver.game().gameState).scheduleEnd());
        driver.frames(1);
        // This is a real sleep, 100 ms longer than the delay, so the delay has passed before the
        // next two frames let the game change screen.
        Thread.sleep(4100);
        driver.frames(2);
    }

    @Test
    public void theBannerShowsOnTheMenuAndFollowsTheScreens() {
        driver = new GameDriver();
        assertTrue("menu banner", bannerShown());
        driver.tapButton(1); // play
        driver.frames(2);
        // During play, the banner and its animator are both GONE, not only INVISIBLE.
        assertEquals(View.GONE, view(R.id.adview).getVisibility());
        assertEquals(View.GONE, view(R.id.adanimator).getVisibility());
        // Back during a round opens the pause screen, and the banner comes back there.
        driver.activity.onBackPressed();
        driver.frames(2);
        assertTrue(driver.game().screen instanceof PauseScreen);
        assertTrue("pause screen banner", bannerShown());
        driver.tapButton(1); // resume
        driver.frames(2);
        assertEquals(View.GONE, view(R.id.adview).getVisibility());
        assertEquals(View.GONE, view(R.id.adanimator).getVisibility());
    }

    @Test
    public void aNewAdSetFromTheOnlinePropertiesBuildsTheBannerAgain() {
        driver = new GameDriver();
        KeyValueStore.getInstance().put(StateKeys.playCount, CounterValue.of(30)); // the version gate opens
        // Applies the current properties again (second argument false) with the new count stored;
        // after two frames the global holder must hold an InGameAdViewHandler and the banner must
        // show.
        OnlineProperties.getInstance().applyProperties(OnlineProperties.getInstance().properties, false);
        driver.frames(2);
        assertTrue(GlobalAdHolder.getInstance().normalAdView instanceof InGameAdViewHandler);
        assertTrue(bannerShown());
    }

    @Test
    public void aFinishedRoundShowsTheInterstitialThenTheGameOverScreen() throws Exception {
        driver = new GameDriver();
        driver.controller.pause().resume(); // the player leaves and comes back: interstitials are armed
        driver.tapButton(1);
        driver.frames(2);
        endRound();
        // Takes the first intent the activity started; its "EvNm" extra names the event, "Int"
        // here and "Start" in the third-start test.
        Intent largeAd = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(LargeAdActivity.class.getName(), largeAd.getComponent().getClassName());
        assertEquals("Int", largeAd.getStringExtra("EvNm"));
        assertNull("the game over waits for the ad", driver.game().screen);
        driver.controller.pause(); // the large ad comes to the front
        // Only after the game activity is paused do two frames bring up the game over screen.
        driver.frames(2);
        assertTrue(driver.game().screen instanceof GameOverScreen);
    }

    @Test
    public void theLargeAdAtTheThirdStartClosesAndOpensTheFullVersionsStorePage() {
        AirControlActivity.setup(app);
        // Two earlier starts are stored, so this launch is the third one, and its first started
        // intent must carry the event "Start".
        KeyValueStore.getInstance().put(StateKeys.startCount, 2);
        driver = new GameDriver();
        Intent intent = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals("Start", intent.getStringExtra("EvNm"));
        driver.controller.pause();
        // Builds the ad activity from the exact intent the game started, so it gets the same
        // extras.
        ActivityController<LargeAdActivity> largeAd = Robolectric.buildActivity(LargeAdActivity.class, intent).setup();
        LargeAdActivity screen = largeAd.get();
        assertTrue("the ad is in the screen", ((ViewGroup) screen.findViewById(ViewIds.adparent)).getChildCount() > 0);
        // The expected market URL is built from the full version's package resource, so the test
        // does not hard-code a package id.
        screen.findViewById(ViewIds.btnAdRemove).performClick();
        assertEquals("market://details?id=" + app.getString(R.string.packagename_fullversion),
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(ViewIds.btnAdClose).performClick();
        assertTrue(screen.isFinishing());
        // The ad screen runs through its full lifecycle before the game resumes, in the order
        // Android would use.
        largeAd.pause().stop().destroy();
        driver.controller.resume();
        driver.frames(2);
        assertTrue("the game is up behind it", bannerShown());
    }

    @Test
    public void aRewardedVideoOnTheMapSelectScreenGivesCreditsForALockedMap() throws Exception {
        driver = new GameDriver();
        driver.tapButton(1);
        driver.frames(2);
        endRound(); // the game over loads a rewarded video
        driver.tapButton(2); // main menu
        driver.frames(2);
        driver.tapButton(2); // maps
        driver.frames(2);
        driver.tapButton(2); // next: CarrierMap, locked
        driver.frames(2);
        assertTrue(driver.game().getCurrentMap() instanceof CarrierMap);
        driver.tapButton(5); // video
        driver.frames(2);
        // Watching the video adds launches: the count is 2 here.
        assertEquals(2, LaunchCounter.getCount());
        driver.tapButton(0); // select
        driver.frames(2);
        driver.tapButton(1); // play
        driver.frames(2);
        assertTrue(((GameSession) driver.game().gameState).map instanceof CarrierMap);
        // Starting a round on the locked map used one launch, so the count goes from 2 to 1.
        assertEquals(1, LaunchCounter.getCount());
    }

    @Test
    public void anOtherGamesButtonOpensItsStorePage() {
        driver = new GameDriver();
        view(R.id.otherGamesAC2).performClick();
        assertEquals("market://details?id=" + app.getString(R.string.othergames_package_ac2),
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withAdsRemovedNoBannerLoads() {
        AirControlActivity.setup(app);
        // Storing the Purchased ordinal under this key before the driver starts makes the game
        // launch with ads removed.
        Preferences.getInstance().putInt("PREF_KEY_PURCHASE_STATE_ZEPPELIN_MAP2", PurchaseStateHelper.PurchaseState.Purchased.ordinal());
        driver = new GameDriver();
        assertNull("the ad stub is never inflated", view(R.id.adview));
        assertEquals(View.GONE, view(R.id.adanimator).getVisibility());
    }
}
