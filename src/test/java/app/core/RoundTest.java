/*
 * Plays real rounds through the GameDriver and checks the flight rules: landing on runways that
 * accept an aircraft, path locking by angle and colour, crashes only when hit boxes meet, and the
 * landed roll-out and departure. It also covers the banner bounce, fast forward, spawn warnings,
 * drawing details seen through StubGL10's records, and a few geometry helpers. Shared helpers find
 * aircraft well inside the screen by stepping frames, and drag a finger along points in steps of
 * about 20 units. Other helpers pick targets by whether their bounds accept an aircraft, and start
 * new rounds when unguided aircraft crash before a landing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import core.CargoGroup;
import dk.lantevik.aircontrol.GameDriver;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsCargoMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsMap;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.StubGL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RoundTest {
    private GameDriver driver;
    /**
     * The round under test; land() replaces it when it has to start a new round.
     */
    private GameSession session;

    @Before
    public void freshInstall() throws Exception {
        FreshStart.forgetProcess();
    }

    /** From the start: main menu, Play, the round on the current (free) map. */
    private void play() {
        driver = new GameDriver();
        // Taps the Play button by position, then two frames let the round's state be built before
        // it is read.
        driver.tapButton(1);
        driver.frames(2);
        session = (GameSession) driver.game().gameState;
    }

    /** Runs frames until an aircraft other than the given ones flies well inside the screen. */
    private WaveEntry nextAircraft(WaveEntry... not) {
        // Any aircraft passes the filter.
        return nextAircraft(e -> true, not);
    }

    private WaveEntry nextAircraft(Predicate<WaveEntry> wanted, WaveEntry... not) {
        // At most 3000 frames, checking every 10.
        for (int frame = 0; frame < 3000; frame += 10) {
            SpawnContext world = session.spawnContext;
            search:
            for (int i = 0; i < world.entryCount; i++) {
                WaveEntry e = world.entries[i];
                for (WaveEntry o : not) {
                    if (o == e) {
                        // The labelled continue moves to the next entry once this one is found
                        // among the excluded.
                        continue search;
                    }
                }
                float x = e.position.getX(), y = e.position.getY();
                // firstStep marks an aircraft not yet flown in and toBeRemoved one that is
                // leaving; the 60-unit margin from every edge gives drags room.
                if (!e.firstStep && !e.toBeRemoved && wanted.test(e) && x > 60 && x < world.width - 60 && y > 60 && y < world.height - 60) {
                    return e;
                }
            }
            driver.frames(10);
        }
        throw new AssertionError("no aircraft came in");
    }

    /** A finger put on the aircraft, dragged through the points in steps, and lifted at the last. */
    private void drag(WaveEntry entry, float... points) {
        // The drag always starts on the aircraft's current position.
        float x = entry.position.getX(), y = entry.position.getY();
        driver.touch(MotionEvent.ACTION_DOWN, x, y);
        for (int p = 0; p < points.length; p += 2) {
            float dx = points[p] - x, dy = points[p + 1] - y;
            // Legs are cut into moves of about 20 units, at least one: a 100-unit leg makes 5
            // moves and a 10-unit leg makes 1.
            int steps = Math.max(1, (int) (Math.hypot(dx, dy) / 20));
            for (int s = 1; s <= steps; s++) {
                driver.touch(MotionEvent.ACTION_MOVE, x + dx * s / steps, y + dy * s / steps);
            }
            // The next leg starts where this one ended.
            x = points[p];
            y = points[p + 1];
        }
        driver.touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A path onto the runway from behind its start, along its direction, or straight onto a helipad. */
    private void dragTo(WaveEntry entry, Target target) {
        // A Spawner target is reached by dragging straight onto its point.
        if (target instanceof Spawner) {
            drag(entry, target.getX(), target.getY());
            return;
        }
        FlightPath runway = (FlightPath) target;
        // The path starts 90 units behind the runway start along its angle, crosses the start and
        // ends at the approach point, so it enters in the runway's direction.
        float cos = (float) Math.cos(runway.angleRadians()), sin = (float) Math.sin(runway.angleRadians());
        drag(entry, runway.startX - cos * 90, runway.startY - sin * 90, runway.startX, runway.startY,
                runway.approachPoint.getX(), runway.approachPoint.getY());
    }

    private Target target(WaveEntry entry, boolean accepting) {
        SpawnContext world = session.spawnContext;
        for (int i = 0; i < world.flightPathCount; i++) {
            // contains tests the aircraft type and colour. The first target whose answer equals
            // accepting is taken, so false finds one that refuses the aircraft, and runways are
            // tried before spawners.
            if (world.flightPaths[i].bounds.contains(entry.airCraft, entry.color) == accepting) {
                return world.flightPaths[i];
            }
        }
        for (int i = 0; i < world.spawnerCount; i++) {
            if (world.spawners[i].bounds.contains(entry.airCraft, entry.color) == accepting) {
                return world.spawners[i];
            }
        }
        throw new AssertionError("no such target for " + entry);
    }

    /** Runs frames while the condition fails, at most max frames; true once it holds. */
    private boolean framesUntil(BooleanSupplier condition, int max) {
        // max counts frames, checked after each batch of 10; the check after the loop gives the
        // result, so a condition met on the last batch still counts.
        for (int i = 0; i < max && !condition.getAsBoolean(); i += 10) {
            driver.frames(10);
        }
        return condition.getAsBoolean();
    }

    /** Lands an aircraft on a runway that takes it, in a new round when two others crash first. */
    private WaveEntry land() {
        // Loops until a landing succeeds; the assertion below bounds it at 12 rounds.
        for (int round = 1; ; round++) {
            if (session.lives.get() <= 0) {
                // two aircraft that nobody guided met before the landing, as about one round in three ends: a new round
                assertTrue("rounds tried", round <= 12);
                // initGameState starts a new round in the same driver; after three frames the new
                // session is read back.
                driver.game().initGameState();
                driver.frames(3);
                session = (GameSession) driver.game().gameState;
            }
            // one that has not far to fly, so the others have little time to run into it
            WaveEntry first = nextAircraft(e -> runwayFor(e, true) != null && distance(e, runwayFor(e, true)) < 250);

            // Each step checks lives, because a crash elsewhere can end the round while frames
            // run; a dead round goes round the loop again.
            dragTo(first, target(first, false));
            if (session.lives.get() > 0) {
                assertNull("no lock on a target that does not take it", first.behaviour.target);
                FlightPath landing = runwayFor(first, true);
                dragTo(first, landing);
                if (session.lives.get() > 0) {
                    assertSame(landing, first.behaviour.target);
                    // Waits up to 5000 frames for the first point or the end of the round,
                    // whichever comes first.
                    assertTrue("it lands", framesUntil(() -> session.getScore() == 1 || session.lives.get() <= 0, 5000));
                    if (session.getScore() == 1) {
                        return first;
                    }
                }
            }
        }
    }

    @Test
    public void aRoundFromTheStartLandsAircraftOnAcceptingTargetsAndACollisionEndsItWithTheScore() throws Exception {
        play();
        assertTrue(session.map instanceof GreenFieldsMap);
        land();

        // Each pair is aimed at each other's positions, for at most three pairs, until a collision
        // takes the last life.
        for (int pair = 1; session.lives.get() > 0; pair++) {
            assertTrue("pairs sent at each other", pair <= 3);
            WaveEntry a = nextAircraft();
            WaveEntry b = nextAircraft(a);
            float ax = a.position.getX(), ay = a.position.getY();
            drag(a, b.position.getX(), b.position.getY());
            drag(b, ax, ay);
            framesUntil(() -> session.lives.get() <= 0, 2000);
        }
        // The score is read before the end delay, and the game over screen must show it as text.
        String reached = String.valueOf(session.getScore());
        Thread.sleep(4100);
        driver.frames(3);
        assertTrue(driver.game().screen instanceof GameOverScreen);
        assertTrue(MapSelectTest.texts(driver.game().screen, new ArrayList<String>()).contains(reached));
    }

    @Test
    public void aLandedAircraftRollsOnAlongItsExitAndABranchAndLeavesAfterTheMapsInterval() {
        play();
        WaveEntry landed = land();
        FlightPath runway = runwayFor(landed, true);
        // Where the aircraft is in the first frame after land() saw the point.
        Vector2D rolledOut = new Vector2D(landed.position.getX(), landed.position.getY());
        float rolled = 0;
        // spawnContext.time counts milliseconds, as the bounds below use it.
        double seen = session.spawnContext.time;
        driver.frames(1);
        boolean toABranchEnd = false;
        // After landing, the aircraft's path must end at the last point of one of the runway's
        // branches.
        for (Vector2D[] branch : runway.branches) {
            toABranchEnd |= landed.behaviour.bezierPath.getEndPoint().equals(branch[branch.length - 1]);
        }
        assertTrue("its path goes on along a branch", toABranchEnd);
        // Stops once the entry is marked toBeRemoved or shows firstStep, at most 600 frames;
        // rolled keeps the distance from the frame before it left.
        for (int i = 0; i < 600 && !landed.toBeRemoved && !landed.firstStep; i++) {
            rolled = landed.position.distanceToVector(rolledOut);
            driver.frames(1);
        }
        double stayed = session.spawnContext.time - seen;
        // it rolled out at most 10 frames (160 ms) before it was seen; the map's interval is 4000 ms
        assertTrue("stayed " + stayed + " ms", stayed > 3800 && stayed < 4050);
        // More than 40 units from the roll-out point shows it kept moving along the branch.
        assertTrue("rolled on " + rolled, rolled > 40);
    }

    @Test
    public void aircraftBounceOffTheBannerInTheTopRightCorner() {
        play();
        AdViewController ads = AdViewController.getInstance();
        // Only the first value, 320, is used below as the banner width; divided by the screen
        // scale it gives the banner's left edge in world units.
        ads.onAdLayout(320, 50, 50); // the in-game banner as its view lays it out, top right
        ads.setAdVisible(true);
        try {
            WaveEntry entry = nextAircraft();
            float left = session.spawnContext.width - 320 / GLRegistry.screenInfo.scale;
            // Puts the aircraft 60 units left of the banner at y = 20, heading right along (1, 0).
            entry.teleport(left - 60, 20, 1, 0);
            // A negative x velocity within 600 frames shows it turned back.
            assertTrue(framesUntil(() -> entry.velocity.getX() < 0, 600));
            assertTrue("turned at the banner", entry.position.getX() < left);
        } finally {
            // The ad controller is a shared instance, so the banner is reset even when an
            // assertion fails.
            ads.reset();
        }
    }

    @Test
    public void theMenuAndTheRoundDrawBlendedAfterTheirBatches() {
        // The stub GL counts draws made without blending; it is reset because it outlives earlier
        // tests.
        StubGL10.INSTANCE.unblendedDraws = 0;
        play();
        nextAircraft();
        // Covers the menu and the round up to an aircraft coming in.
        assertEquals(0, StubGL10.INSTANCE.unblendedDraws);
    }

    @Test
    public void aPathRibbonIsDrawnWithTheDashedLine() {
        StubGL10 gl = StubGL10.INSTANCE;
        play();
        // Only an aircraft with a clear end point is taken, so the drag cannot lock onto a target.
        WaveEntry entry = nextAircraft(e -> endClearOfTargets(e) != null);
        float[] end = endClearOfTargets(entry);
        drag(entry, end[0], end[1]);
        assertNull("the path takes no target", entry.behaviour.target);
        // Cleared so that only this frame's draws are checked.
        gl.texturesDrawn.clear();
        driver.frames(1);
        // The GL name of the dashed line texture the ribbon must bind.
        int dashed = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.LINE_DASHED_5_10).name[0];
        assertTrue("the ribbon is drawn with the path texture", gl.texturesDrawn.contains(dashed));
    }

    /** A point on a grid over the map that a straight drag from the aircraft reaches far from every target, or null. */
    private float[] endClearOfTargets(WaveEntry entry) {
        SpawnContext world = session.spawnContext;
        float x = entry.position.getX(), y = entry.position.getY();
        // Both distance helpers give squared distances (the test below expects 0.01 for points 0.1
        // apart), so they are compared with this squared margin.
        float margin = 4 * BallPathController.sqHitDistance; // twice the lock distance, squared
        for (int i = 1; i < 4; i++) {
            for (int j = 1; j < 4; j++) {
                // Nine grid points at quarters of the map; a width of 800 gives x of 200, 400 and
                // 600.
                float endX = world.width * i / 4, endY = world.height * j / 4;
                // The end must be over 100 units from the aircraft, so the drag makes a real path.
                boolean clear = Math.hypot(endX - x, endY - y) > 100;
                for (int k = 0; k < world.flightPathCount; k++) {
                    FlightPath runway = world.flightPaths[k];
                    clear &= GeometryUtils.segmentDistance(x, y, endX, endY, runway.startX, runway.startY, runway.endX, runway.endY) > margin;
                }
                for (int k = 0; k < world.spawnerCount; k++) {
                    // A spawner is a point, so its squared distance to the drag segment is
                    // compared.
                    clear &= GeometryUtils.squaredDistanceToSegment(x, y, endX, endY, world.spawners[k].x, world.spawners[k].y) > margin;
                }
                if (clear) {
                    return new float[]{endX, endY};
                }
            }
        }
        return null;
    }

    @Test
    public void theFastForwardButtonRunsTheWorldTwiceAsFastUntilPressedAgain() {
        play();
        WaveEntry entry = nextAircraft();
        float height = GLRegistry.screenInfo.height;
        // The fast forward button mirrors pause: 40/480 of the height in from the left and 30/480
        // of it up from the bottom.
        float buttonX = height * 40 / 480, buttonY = height - height * 30 / 480;

        float time = GLRegistry.gameTimer.getTime();
        float x = entry.position.getX(), y = entry.position.getY();
        driver.frames(30);
        float normal = GLRegistry.gameTimer.getTime() - time;
        // Game time and distance over 30 normal frames are the baseline for the doubled run.
        double flown = Math.hypot(entry.position.getX() - x, entry.position.getY() - y);

        driver.tap(buttonX, buttonY);
        time = GLRegistry.gameTimer.getTime();
        x = entry.position.getX();
        y = entry.position.getY();
        driver.frames(30);
        // Doubled speed must give twice the game time within 1, and twice the distance within 10%.
        assertEquals(2 * normal, GLRegistry.gameTimer.getTime() - time, 1);
        assertEquals(2 * flown, Math.hypot(entry.position.getX() - x, entry.position.getY() - y), 0.1 * flown);

        // A second tap goes back to normal speed.
        driver.tap(buttonX, buttonY);
        time = GLRegistry.gameTimer.getTime();
        driver.frames(30);
        assertEquals(normal, GLRegistry.gameTimer.getTime() - time, 1);
    }

    private FlightPath runwayFor(WaveEntry entry, boolean accepting) {
        // Returns the first runway whose answer equals accepting, or null when none matches.
        for (FlightPath runway : session.spawnContext.flightPaths) {
            if (runway.bounds.contains(entry.airCraft, entry.color) == accepting) {
                return runway;
            }
        }
        return null;
    }

    /** From the aircraft to where a path onto the runway begins. */
    private static double distance(WaveEntry entry, FlightPath runway) {
        // Measures to the point 90 units behind the runway start, where dragTo's path begins.
        return Math.hypot(runway.startX - (float) Math.cos(runway.angleRadians()) * 90 - entry.position.getX(),
                runway.startY - (float) Math.sin(runway.angleRadians()) * 90 - entry.position.getY());
    }

    /** A path that comes onto the runway's start turned by the given degrees from its direction. */
    private void dragOnto(WaveEntry entry, FlightPath runway, float degrees) {
        // The approach is turned by degrees: it starts 90 units back along the turned line,
        // crosses the runway start and ends 40 units past it on the same line.
        double a = runway.angleRadians() + Math.toRadians(degrees);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        drag(entry, runway.startX - cos * 90, runway.startY - sin * 90, runway.startX, runway.startY,
                runway.startX + cos * 40, runway.startY + sin * 40);
    }

    /** How far the aircraft is to the left (+) or right (-) of the runway's line. */
    private static float side(WaveEntry entry, FlightPath runway) {
        float cos = (float) Math.cos(runway.angleRadians()), sin = (float) Math.sin(runway.angleRadians());
        // A 2D cross product of the runway direction with the aircraft's offset from the start; at
        // angle 0 (cos 1, sin 0) it is y minus startY.
        return cos * (entry.position.getY() - runway.startY) - sin * (entry.position.getX() - runway.startX);
    }

    @Test
    public void aPathLocksOnlyWhenItEntersTheRunwayAlongItsDirection() {
        play();
        // More than 60 units off the runway's line, so the loop past the end stays on the
        // aircraft's own side.
        WaveEntry entry = nextAircraft(e -> runwayFor(e, true) != null && Math.abs(side(e, runwayFor(e, true))) > 60);
        FlightPath runway = runwayFor(entry, true);
        float cos = (float) Math.cos(runway.angleRadians()), sin = (float) Math.sin(runway.angleRadians());
        // The turn-around point lies 120 units out on that same side.
        float away = Math.signum(side(entry, runway)) * 120;

        // round past the runway's end on the aircraft's side, then in from the end
        drag(entry, runway.endX + cos * 90 - sin * away, runway.endY + sin * 90 + cos * away,
                runway.endX + cos * 90, runway.endY + sin * 90, runway.endX, runway.endY,
                runway.approachPoint.getX(), runway.approachPoint.getY());
        // Entering from the end, against the runway's direction, leaves the path without a target.
        assertNull("against the runway's direction", entry.behaviour.target);
        dragOnto(entry, runway, 45);
        assertNull("at a bad angle", entry.behaviour.target);
        dragOnto(entry, runway, -45);
        assertNull("at a bad angle from the other side", entry.behaviour.target);
        // 20 degrees off still locks where 45 degrees in either direction did not.
        dragOnto(entry, runway, 20);
        assertSame("a slight angle still locks", runway, entry.behaviour.target);
        assertTrue(entry.behaviour.finished);
    }

    @Test
    public void onACargoMapARunwayTakesAnyTypeButOnlyItsOwnColour() {
        driver = new GameDriver();
        // Each tap is followed by two frames so the next screen is built before its buttons are
        // tapped.
        driver.tapButton(2); // maps
        driver.frames(2);
        driver.tapButton(4); // cargo
        driver.frames(2);
        driver.tapButton(0); // select
        driver.frames(2);
        driver.tapButton(1); // play
        driver.frames(2);
        session = (GameSession) driver.game().gameState;
        assertTrue(session.map instanceof GreenFieldsCargoMap);
        FlightPath[] runways = session.spawnContext.flightPaths;

        WaveEntry entry = nextAircraft();
        // Assumes two runways: the one that refuses this aircraft is the other, and the remaining
        // one is its own.
        FlightPath other = runways[0].bounds.contains(entry.airCraft, entry.color) ? runways[1] : runways[0];
        FlightPath own = other == runways[0] ? runways[1] : runways[0];
        // On a cargo map a runway's bounds are a CargoGroup carrying the colour it takes.
        assertEquals(entry.color, ((CargoGroup) own.bounds).color);
        // Angle 0 runs straight along the runway, so only the colour decides the lock.
        dragOnto(entry, other, 0);
        assertNull("another colour's runway", entry.behaviour.target);
        dragOnto(entry, own, 0);
        assertSame(own, entry.behaviour.target);
    }

    @Test
    public void aircraftCrashOnlyWhenTheirHitBoxesMeet() {
        play();
        WaveEntry a = nextAircraft();
        WaveEntry b = nextAircraft(a);
        // one box on the nose, inside the aircraft's circle
        float ahead = Math.min(a.radius, b.radius) - 4;
        HitBox[][] nose = {{new HitBox(ahead, 0, 4)}};
        a.airCraft.withGrid(nose);
        b.airCraft.withGrid(nose);
        float apart = 2 * ahead + 4; // the circles overlap

        // Facing away from each other (a left, b right), so the noses point apart and only the
        // circles overlap.
        a.teleport(400, 240, -1, 0);
        b.teleport(400 + apart, 240, 1, 0);
        StubGL10.INSTANCE.texturesDrawn.clear();
        driver.frames(1);
        assertEquals("tail to tail, the noses do not meet", 1, session.lives.get());
        // A near miss flags at least one aircraft this frame without costing a life.
        assertTrue("a near miss", a.hitThisFrame || b.hitThisFrame);
        // The highlight ring must be drawn in that same frame.
        int highlight = GLRegistry.mainTextures.getTexture(dk.lantevik.aircontrol.R.raw.effect_fg_planehighlight_320).name[0];
        assertTrue("ringed with the highlight", StubGL10.INSTANCE.texturesDrawn.contains(highlight));

        // Turned to face each other at the same spacing, so the nose boxes now meet.
        a.teleport(400, 240, 1, 0);
        b.teleport(400 + apart, 240, -1, 0);
        driver.frames(1);
        assertEquals("nose to nose: a crash ends the round", 0, session.lives.get());
        assertTrue(a.stopped && b.stopped);
        // After the crash, touches go to the no-op listener instead of steering.
        assertSame("the finger no longer steers", NoOpListener.INSTANCE, session.getState());
    }

    @Test
    public void theMapsPictureMeasuresItsPixelsInScreenUnits() {
        play();
        GLTexture map = session.map.getBitmap();
        // a 480 variant on a screen 480 units high: one pixel a unit
        assertEquals(map.croppedHeight[0], map.height, 0.01f);
    }

    @Test
    public void pathsAndSpawnsMeasurePlainDistancesAndKeepTheirDirection() {
        // a special aircraft due less than once a wave still comes, every wave
        assertEquals(1, new AircraftType(0.5f, 0, 1, 1, 0, 1).randomFrequency(0));

        // a path that passes a runway's line outside both segments: the nearest endpoints count
        assertEquals(0.01f, GeometryUtils.segmentDistance(0, 0, 1, 0, 0.5f, 0.1f, -5, 0.5f), 1e-4f);

        // a step that reaches the segment's end gives the distance to it, not its square
        BezierWalker.StepState step = new BezierWalker.StepState();
        step.stepSize = 0.1f;
        assertEquals(10, BezierWalker.stepAlongCurve(new Vector2D(0, 0), new Vector2D(5, 0), new Vector2D(10, 0),
                20, new Vector2D(0, 0), step, new Vector2D(), 6, 0), 1e-4f);

        // past the path's end the walk goes on along its last segment
        BezierWalker walker = new BezierWalker(10);
        walker.reset(0, 0);
        walker.appendPoint(10, 0);
        walker.appendPoint(10, 10);
        // Position 2 lies past the path's end; from (10, 10) a step of 5 along the last segment's
        // direction (0, 1) gives (10, 15).
        step.position = 2;
        Vector2D result = new Vector2D();
        walker.walkCurve(5, step, new Vector2D(10, 10), result, new Vector2D(1, 0), new Vector2D());
        assertEquals(10, result.getX(), 1e-4f);
        assertEquals(15, result.getY(), 1e-4f);
    }

    @Test
    public void eachAircraftIsAnnouncedAtTheEdgeSecondsBeforeItFliesIn() throws Exception {
        play();
        Thread.sleep(1600); // the warning sounds at most every 1.5 s of real time
        int seen = session.spawnContext.entryCount;
        WaveEntry entry = null;
        for (int i = 0; i < 1000 && entry == null; i++) {
            // Cleared every frame so the check sees the sound of the frame the new entry appeared
            // in.
            SoundManager.lastSound = -1;
            driver.frames(1);
            if (session.spawnContext.entryCount > seen) {
                // A newly sent aircraft is the last entry.
                entry = session.spawnContext.entries[session.spawnContext.entryCount - 1];
            }
        }
        assertNotNull(entry);
        assertEquals("the warning sounds as it is sent", SoundManager.warningSound, SoundManager.lastSound);
        // Still firstStep, so it waits outside the screen.
        assertTrue(entry.firstStep);
        float x = entry.position.getX(), y = entry.position.getY();
        assertTrue("still outside", x < 0 || y < 0 || x > session.spawnContext.width || y > session.spawnContext.height);
        // Game time when it was sent, to measure how long it waits before flying in.
        float sent = GLRegistry.gameTimer.getTime();
        WaveEntry coming = entry;
        assertTrue(framesUntil(() -> !coming.firstStep, 1000));
        float warned = GLRegistry.gameTimer.getTime() - sent;
        // It must wait between 4 and 8 seconds of game time before flying in.
        assertTrue("warned " + warned + " ms before", warned > 4000 && warned < 8000);
    }
}
