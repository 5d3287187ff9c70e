/*
 * Runs one round of the air-control game: it builds the objects for a map, routes game events to
 * handlers, advances time each frame and ends the round once lives reach zero. The host must call
 * initialize before update or onEvent, since initialize creates the object manager, spawn context,
 * event handler and update queue, and its call to buildEntities creates the hud, pause controller,
 * status bar and background renderer they use. Each update applies pending pause changes, then
 * either tries to finish the round or advances the spawner and timer, then updates objects and
 * renders the render list. scheduleEnd sets the end time that tryFinish waits for.
 */
package app.core;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import dk.lantevik.aircontrol.AirControlActivity;
import dk.lantevik.aircontrol.R;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

public class GameSession implements GameListener, GameScene {

    /**
     * Wall-clock milliseconds set by scheduleEnd; the round cannot finish before this time.
     */
    public long endTime;
    /**
     * 2000 for carrier maps, 4000 otherwise; passed to the event handler and LayoutRenderer.
     */
    public final int baseInterval;
    public int highscore;
    /**
     * Set only by tryFinish; volatile so other threads reading it see the latest write.
     */
    public volatile boolean finished;
    public BackgroundRenderer backgroundRenderer;
    /**
     * Highest count of entries not flagged for removal seen by updatePeak; passed to reportStats.
     */
    public int peakActiveCount;
    /**
     * Follows the last ZoomEvent: doubles game timer speed, and the spawner receives its negation.
     */
    public boolean fastForward = false;
    public final EventQueue eventQueue = new EventQueue();
    public final GameHost host;
    public WaveSpawner waveSpawner;
    public Hud hud;
    public EventHandler eventHandler;
    public GameUiController uiController;
    public AirControlMap map;
    public SpawnContext spawnContext;
    public PauseController pauseController;
    public StatusBar statusBar;
    public StateMachine stateMachine;
    public final Counter score = new Counter();
    /**
     * isRoundOver treats a value of zero or less as the end of the round.
     */
    public final Counter lives = new Counter(1);
    /**
     * Sum of frame deltas while lives remain.
     */
    public long playTime = 0;
    public long startTime;
    /**
     * One counter per plane, indexed by the aircraft's getIndex(); limits hit sounds to ten per
     * aircraft index.
     */
    public int[] hitCounts;
    /**
     * Tells update to push isPaused into the pause controller and hud on the next frame.
     */
    public boolean pauseChanged;
    public RenderList renderList;
    public boolean isPaused;
    public ColorFilter[] colorFilters;
    public ObjectManager objectManager;
    public UpdateQueue updateQueue;
    /**
     * Both flags are read from preferences when the session is constructed.
     */
    public boolean effectsEnabled = Preferences.getInstance().getBoolean(R.string.prefKeyEffects);
    public final boolean cloudsEnabled = Preferences.getInstance().getBoolean(R.string.prefKeyClouds);
    /**
     * Holds the highlights and shadows added by buildEntities; fireListeners calls onTick on them.
     */
    public ObjectList tickListeners = new ObjectList(10, false, GameTickListener.class);

    public GameSession(GameHost host) {
        this.host = host;
        map = host.map;
        // Carrier maps use the shorter interval.
        baseInterval = map instanceof CarrierMap ? 2000 : 4000;
    }

    @Override
    public void onStart() {
        // A pause change is flagged unless the activity asks to skip the resume transition.
        pauseChanged = !AirControlActivity.skipResumeTransition;
        isPaused = false;
        // update passes this to hud.hideAfter when the game unpauses.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void initialize(float width, float height) {
        DebugLog.log("Start game " + map.getDisplayName() + "_" + map.getTitle() + "_" + map.getGameType());
        EventLogger.logEvent("Startups", "GamePlay", map.getDisplayName() + "_" + map.getTitle() + "_" + map.getGameType(), 1L);
        objectManager = new ObjectManager(16, 16, 16, 0);
        RenderState.primaryBuffer = objectManager;
        RenderState.secondaryBuffer = new ObjectManager(64, 32, 32, 0x8);
        // The game timer is global so others can read it, and it is also added to the object
        // manager.
        GLRegistry.gameTimer = new GameTimer();
        objectManager.add(GLRegistry.gameTimer);
        // map.init runs before getPlanes sizes hitCounts and before the objects below are built
        // from the map.
        map.init(width, height);
        hitCounts = new int[map.getPlanes().length];
        renderList = new RenderList();
        waveSpawner = new WaveSpawner(map, width, height);
        uiController = new GameUiController(this);
        spawnContext = new SpawnContext(this, eventQueue, width, height, map);
        // The state machine and event handler both take the spawn context, so it is created first.
        stateMachine = new StateMachine(spawnContext);
        eventHandler = new EventHandler(this, spawnContext, baseInterval);
        updateQueue = new UpdateQueue();
        // Kept in a local so it can be started below when the start-fast-forward preference is
        // set.
        FastForward ffw = new FastForward(this, height);
        updateQueue.add(ffw);
        updateQueue.add(new PauseButton(this, width, height));

        score.set(0);
        // All-time best for this map, keyed by its name hash.
        highscore = HighscorePreferenceManager.getAllTimeGreatestScore(map.getNameHash());

        if (Preferences.getInstance().getBoolean(R.string.prefKeyStartFastForward)) {
            ffw.start();
        }
        // Needs renderList and spawnContext created above; it also assigns hud, pauseController,
        // statusBar and backgroundRenderer.
        buildEntities(width, height);
        int[] colors = map.getColors();
        // One multiply filter per map colour, in the same order as map.getColors().
        colorFilters = new ColorFilter[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorFilters[i] = new PorterDuffColorFilter(colors[i], PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public boolean onEvent(GameEvent event) {
        // A NullPointerException from any handler below is rethrown wrapped with a fixed message.
        try {
            if (DebugFlags.logEvents) {
                event.toString();
            }

            // The type checks are separate ifs, not else-if, so an event that is an instance of
            // several of these types runs every matching branch.
            if (event instanceof HitEvent) {
                HitEvent ev = (HitEvent) event;
                Target target = ev.target;
                WaveEntry entry = ev.entry;
                // A hit counts only when the target's bounds accept this aircraft and colour;
                // otherwise false is returned and the event is not dispatched.
                if (!target.getBounds().contains(entry.airCraft, entry.color)) {
                    return false;
                }

                eventHandler.onHit(ev.entry, target, lives.get(), score.get());
            }

            if (event instanceof SpawnEvent) {
                SpawnEvent spe = (SpawnEvent) event;
                eventHandler.onSpawn(spe.entry, spe.target);
            }

            if (event instanceof LockEvent) {
                LockEvent lock = (LockEvent) event;
                SoundManager.play(SoundManager.alertSound);
                Target target = lock.target;
                // The alert always plays; only with effects on is the target's direction set to -1
                // and the tick listeners fired.
                if (effectsEnabled) {
                    if (target instanceof FlightPath) {
                        ((FlightPath) target).setDirection(-1);
                    } else if (target instanceof Spawner) {
                        ((Spawner) target).setDirection(-1);
                    }
                    fireListeners();
                }
            }

            if (event instanceof EntityEvent) {
                EntityEvent hie = ((EntityEvent) event);
                WaveEntry entry = hie.entry;
                // entry.color is an index into the map's colour array.
                int color = map.getColors()[entry.color];
                int aIndex = entry.airCraft.getIndex();

                SoundManager.play(SoundManager.explosionSound);

                // Every flight path and then every spawner whose bounds accept the aircraft and
                // colour plays its effect in that colour when effects are on.
                for (int j = 0; j < spawnContext.flightPathCount; j++) {
                    FlightPath f = spawnContext.flightPaths[j];
                    if (f.bounds.contains(entry.airCraft, entry.color)) {
                        if (effectsEnabled) {
                            f.effects.play(color);
                        }
                        // The counter is shared by flight paths and spawners. Example: the hit
                        // that raises it from 9 to 10 still plays a sound; after that no hit sound
                        // plays for that aircraft index, though effects still do.
                        if (hitCounts[aIndex] < 10) {
                            hitCounts[aIndex]++;
                            f.sound.play(color);
                        }
                    }
                }

                for (int j = 0; j < spawnContext.spawnerCount; j++) {
                    Spawner spawner = spawnContext.spawners[j];
                    if (spawner.bounds.contains(entry.airCraft, entry.color)) {
                        if (effectsEnabled) {
                            spawner.effects.play(color);
                        }
                        if (hitCounts[aIndex] < 10) {
                            hitCounts[aIndex]++;
                            spawner.sound.play(color);
                        }
                    }
                }
            }

            if (event instanceof ResetEvent) {
                // The status bar is reset only with effects on, but tick listeners always fire.
                if (effectsEnabled) {
                    statusBar.reset();
                }
                fireListeners();
            }

            if (event instanceof ZoomEvent) {
                // Fast-forward sets the timer speed to 2, otherwise back to 1.
                fastForward = ((ZoomEvent) event).zoomed;
                GLRegistry.gameTimer.setSpeed(fastForward ? 2f : 1f, false);
            }

            if (event instanceof ScreenSwitchEvent) {
                GameScreenManager.get().setScreen(MainMenuScreen.create());
            }

            // Every event that reaches here is dispatched and reported as handled, including types
            // that matched no branch.
            event.dispatch();
            return true;
        } catch (NullPointerException ex) {
            throw new RuntimeException("hEv null", ex);
        }
    }

    @Override
    public EventQueue getEventQueue() {
        return eventQueue;
    }

    @Override
    public void destroy() {
        DebugDumper.dump();
        // Requires initialize to have run, since spawnContext is created there.
        spawnContext.release();
    }

    @Override
    public UpdateQueue getUpdateQueue() {
        return updateQueue;
    }


    @Override
    public void update(float delta, boolean paused) {
        DebugDumper.dump();
        // A pending pause change is applied once: pausing shows the hud with 500, resuming
        // schedules it to hide with 1000 from startTime.
        if (pauseChanged) {
            pauseChanged = false;
            pauseController.setPaused(isPaused);
            if (isPaused) {
                hud.showFor(500, false);
            } else {
                hud.hideAfter(1000, startTime);
            }
        }

        // With no lives and the end time passed, only tryFinish runs and nothing advances.
        // Otherwise the background updates, and the game advances only when not paused and either
        // the hud is showing or the score is still zero.
        if (lives.get() <= 0 && System.currentTimeMillis() >= endTime) {
            tryFinish();
        } else {
            backgroundRenderer.update(delta, paused);
            if (!paused && (hud.isShowing() || score.get() == 0)) {
                advance(delta);
            }
        }

        // Objects update only while running, but rendering runs every frame so a paused frame is
        // still drawn.
        if (!paused) {
            objectManager.update(delta);
        }

        renderList.render(paused);
    }

    @Override
    public UpdateListener getState() {
        // Once the round is over, a no-op listener is returned instead of the state machine.
        return isRoundOver() ? NoOpListener.INSTANCE : stateMachine;
    }

    @Override
    public void onPause() {
        // Only flags the change; update applies it on the next frame.
        pauseChanged = true;
        isPaused = true;
    }

    @Override
    public UiController getUiController() {
        return uiController;
    }

    @Override
    public SpawnContext getSpawnContext() {
        return spawnContext;
    }

    @Override
    public CollisionHandler getCollisionHandler() {
        return eventHandler;
    }

    @Override
    public boolean canUpdate(boolean paused) {
        // False only when the hud is showing and the game is paused.
        return !hud.isShowing() || !paused;
    }

    public final void fireListeners() {
        // Calls onTick on the first size() items of the list's array.
        Object[] items = tickListeners.toArray();
        int size = tickListeners.size();
        for (int i = 0; i < size; i++) {
            GameTickListener listener = (GameTickListener) items[i];
            listener.onTick();
        }
    }

    public void scheduleEnd() {
        lives.reset();

        // Default delay is 4000; stress-test mode uses 1; a score at least 100 below the map's
        // best uses 500. Example: best 350 and score 240 give 350 - 100 = 250 >= 240, so 500.
        int delay = 4000;
        if (DebugFlags.stressTest) {
            delay = 1;
        } else if (HighscorePreferenceManager.getAllTimeGreatestScore(map.getNameHash()) - 100 >= score.get()) {
            delay = 500;
        }

        endTime = System.currentTimeMillis() + delay;
    }

    public final void tryFinish() {
        // finished makes this run at most once; the round must also be over and past endTime.
        if (!isFinished() && isRoundOver() && System.currentTimeMillis() > endTime) {
            finished = true;
            // Unpauses, hides the hud, reports stats through the interstitial and stops the update
            // queue.
            pauseController.setPaused(false);
            hud.hide(500, true);
            reportStats();
            updateQueue.setRunning(false);
        }
    }

    public int getHighscore() {
        return highscore;
    }

    public int getScore() {
        return score.get();
    }

    public void addPoint() {
        // Points scored after the last life is gone are ignored.
        if (lives.get() > 0) {
            score.increment();
        }
    }

    public void buildEntities(float width, float height) {
        // Scale is halved when map.enabled is set; highlights use height/480 and shadows
        // height/320 of it. Example: height 960 and sF 0.5 give highlight scale 1 and shadow scale
        // 1.5.
        float sF = map.enabled ? 0.5f : 1f;

        renderList.add(MapLayerFactory.create(map, height, this));

        // Highlights exist only with effects on, one per flight path and spawner, and are tick
        // listeners so fireListeners reaches them.
        if (effectsEnabled) {
            GLTexture helipadhighlight = GLRegistry.mainTextures.getTexture(R.raw.effect_fg_helipadhighlight_320);
            GLTexture runwayhighlight = GLRegistry.mainTextures.getTexture(R.raw.effect_fg_runwayhighlight_320);
            for (FlightPath f : map.getFlightPaths()) {
                tickListeners.add(f.createHighlight(runwayhighlight, sF * height / 480));
            }

            for (Spawner b : map.getSpawners()) {
                tickListeners.add(b.createHighlight(helipadhighlight, sF * height / 480));
            }
        }

        // Shadows are added for every flight path and spawner regardless of the effects setting.
        for (FlightPath b : map.getFlightPaths()) {
            tickListeners.add(b.createShadow(sF * height / 320));
        }
        for (Spawner b : map.getSpawners()) {
            tickListeners.add(b.createShadow(sF * height / 320));
        }

        // The shadow layer here and the special overlay below are added for special layouts or in
        // developer mode.
        if (map.isSpecialLayout() || LicenseConfig.getInstance().developerMode) {
            renderList.add(new ShadowLayer(this, map));
        }

        renderList.add(new BorderLayer(this));
        if (map.getGameType() == AirControlMap.GameType.CargoMap) {
            renderList.add(new CargoLayer(this, map));
        }
        // pauseController, statusBar and hud are assigned as they are added, since update and
        // onEvent use them.
        renderList.add(pauseController = new PauseController(this));
        renderList.add(new WarningIconRenderer(this));
        renderList.add(statusBar = new StatusBar(this));
        renderList.add(new MapOverlay(this, map));

        renderList.add(new PathRenderer(this));
        renderList.add(new LayoutRenderer(this, map.getPlanes(), map, baseInterval));

        if (cloudsEnabled && map.hasClouds()) {
            GLTexture cloud1 = GLRegistry.mainTextures.getTexture(R.raw.effect_bg_cloud1_480);
            GLTexture cloud2 = GLRegistry.mainTextures.getTexture(R.raw.effect_bg_cloud2_480);
            // Clouds scale by height/320; cloud1 hangs a third off the top-right corner and cloud2
            // a third off the bottom-left.
            float cS = height / 320f;

            renderList.add(new CloudLayer(this, CloudLayer.LAYER, cloud1, 30, (width - cloud1.width * cS * 2 / 3), -cloud1.height * cS / 3, cS, 0.7f));
            renderList.add(new CloudLayer(this, CloudLayer.LAYER, cloud2, 30, -cloud2.width * cS / 3, height - cloud2.height * cS * 2 / 3, cS, 0.7f));
        }

        renderList.add(new BackgroundEffect(this));
        renderList.add(hud = new Hud(this, 0, 0, width, height, 700, true));
        if (Preferences.getInstance().getBoolean(R.string.prefKeyShowFPS)) {
            objectManager.add(new FpsCounter());
        }

        if (map.isSpecialLayout() || LicenseConfig.getInstance().developerMode) {
            renderList.add(new SpecialOverlay(this, map.isSpecialLayout()));
        }

        // Created last; it reads spawnContext, which initialize builds before calling this method.
        backgroundRenderer = new BackgroundRenderer(spawnContext);
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRoundOver() {
        return lives.get() <= 0;
    }

    /**
     * Counts the aircraft still in the air, and keeps the highest count seen.
     */
    public final void updatePeak() {
        // Only entries below entryCount are counted. Example: 5 entries with 2 flagged for removal
        // give 3, and a peak of 4 stays 4.
        int jets = 0;
        WaveEntry[] en = spawnContext.entries;
        for (int j = 0; j < spawnContext.entryCount; j++) {
            if (!en[j].toBeRemoved) {
                jets++;
            }
        }

        peakActiveCount = Math.max(peakActiveCount, jets);
    }

    public final void reportStats() {
        GameScreenManager manager = GameScreenManager.get();
        // Sends score, peak, play time, map name and the current time as a string.
        manager.showInterstitial(new CounterValue(score.get()), peakActiveCount, playTime, map.getDisplayName(), "" + System.currentTimeMillis());
    }

    public void advance(float deltaTime) {
        // Peak and play time stop accumulating once lives are gone, but the timer and spawner keep
        // running.
        if (lives.get() > 0) {
            updatePeak();
            playTime += deltaTime;
        }
        GLRegistry.gameTimer.advance(deltaTime);
        // The spawner gets the timer's time and the score; its last argument is false while
        // fast-forward is on.
        waveSpawner.update(spawnContext, GLRegistry.gameTimer.getTime(), score.get(), !fastForward);
    }
}
