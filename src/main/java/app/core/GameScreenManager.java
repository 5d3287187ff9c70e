/*
 * Drives the game's screens and world state from one shared instance, which create stores and get
 * returns. Each frame, update swaps in a queued GameSession, refreshes or polls input, advances
 * overlay, screen and game state, and asks the GL view to redraw. Screens change through
 * setScreen, setOverlay, stashCurrentScreen and commitPendingScreen, and most changes run
 * updateRenderState, which decides whether the game state runs and which render mode the view
 * uses. Maps come from a registered list of map classes, and ad, interstitial and highscore
 * requests go out as UiEventCode events through GLRegistry.platformBridge.
 */
package app.core;

import android.os.Bundle;
import android.view.MotionEvent;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.aircontrol.game.aircontrol.CarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.DesertMap;
import dk.lantevik.aircontrol.game.aircontrol.GreenFieldsMap;
import dk.lantevik.aircontrol.game.aircontrol.HdDesertCarrierMap;
import dk.lantevik.aircontrol.game.aircontrol.LakeFrontMap;
import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol.glguiframework.DialogScreen;
import dk.lantevik.aircontrol.glguiframework.GLGUIScreen;
import dk.lantevik.aircontrol.inapppurchase.PurchaseStateHelper;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLSurfaceView;

import java.util.ArrayList;

/**
 * Manages game screen transitions, the overlay dialog and world state.
 *
 * Singleton that owns the current screen, the active game state and an
 * optional overlay dialog. Handles screen navigation, map selection
 * tracking, ad requests and render mode switching.
 */
public class GameScreenManager {
	/**
	 * Set by create; get returns null until create has run.
	 */
	public static GameScreenManager instance;
	public final GLSurfaceView glView;
	public GameListener gameState;
	public volatile GLGUIScreen screen;
	/**
	 * Holds at most one screen set aside by stashCurrentScreen until commitPendingScreen restores
	 * it; stashing throws if one is already held, and committing throws if none is.
	 */
	public GLGUIScreen pendingScreen;
	public int mapIndex;
	public GameHost mapConfig;
	/**
	 * Earlier game state kept by setGameState so switchToPendingState can return to it;
	 * swapGameState destroys it.
	 */
	public GameListener pendingState;
	/**
	 * Queued by createHelperState; update swaps it in on the next frame and then clears it.
	 */
	public GameListener nextState;
	public AirControlMap currentMap;
	/**
	 * When set, the next update calls inputController.refresh instead of poll and then clears it.
	 */
	public boolean needsRefresh;
	public final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	public static MapUnlockRegistry supportedMaps = new MapUnlockRegistry();
	public volatile boolean wantsRendering;
	public final InputController inputController;
	public volatile DialogScreen overlay;
	/**
	 * Assigned, like gameActive, only in updateRenderState; while true, update does not request a
	 * render.
	 */
	public boolean idleRender;
	/**
	 * Set by requestAdsRefresh; the next update clears it and calls resumeGame.
	 */
	public boolean restartPending;
	public boolean gameActive;
	public volatile boolean adsVisible;
	public final ArrayList<Class<? extends AirControlMap>> mapClasses = new ArrayList<Class<? extends AirControlMap>>();
	public volatile boolean interstitialPending;
	public GLGUIScreen interstitialScreen;
	public static final AdsConfig adsConfig = new AdsConfig();
	/**
	 * Remembers the last in-game ad choice so onScreenClosed can send it again.
	 */
	public boolean inGameAdsShown;

	private GameScreenManager(GLSurfaceView renderView) {
		glView = renderView;
		inputController = new ManagerInputController(this);
	}

	/**
	 * A locked map is still playable while LaunchCounter holds a positive count; createHelperState
	 * consumes one count per locked play.
	 */
	public static boolean hasAccess(AirControlMap map) {
		return isMapUnlocked(map) || LaunchCounter.getCount() > 0;
	}

	public static GameScreenManager create(GLSurfaceView renderView) {
		instance = new GameScreenManager(renderView);
		return instance;
	}

	public static GameScreenManager get() {
		return instance;
	}

	/**
	 * Unlocked when the map is not scrollable, when free maps are on and textures are enabled, or
	 * when it counts as purchased.
	 */
	public static boolean isMapUnlocked(AirControlMap map) {
		return !map.isScrollable() || (AppConfig.freeMaps && GLRegistry.isTexturesEnabled()) || isMapPurchased(map, supportedMaps);
	}

	public static boolean isMapPurchased(AirControlMap map, MapUnlockRegistry data) {
		return data.contains(map.getClass()) || PurchaseStateHelper.getPurchaseState(map).equals(PurchaseStateHelper.PurchaseState.Purchased);
	}

	/**
	 * Tasks run later, oldest first, in runPendingTasks.
	 */
	public void postTask(Runnable task) {
		DebugDumper.check();
		this.pendingTasks.add(task);
	}

	public void refreshScreen() {
		DebugDumper.check();
		if (this.screen != null) {
			this.screen.refresh();
		}
	}

	public void requestRender() {
		this.glView.requestRender();
	}

	public final void destroyGameState() {
		if (this.gameState != null) {
			this.gameState.destroy();
		}
	}

	public void initGameState() {
		createHelperState();
	}

	/**
	 * Allowed only when no screen is shown or the shown one is a PauseScreen; otherwise it throws
	 * with the current screen's class name.
	 */
	public final void commitPendingScreen() {
		if (this.pendingScreen == null) {
			throw new RuntimeException("llkjlll");
		} 
		if (this.screen == null || (this.screen instanceof PauseScreen)) {
			this.screen = this.pendingScreen;
			this.pendingScreen = null;
			this.requestRender();
		} else {
			throw new RuntimeException("screen class: " + this.screen.getClass().getName());
		}
	}

	/**
	 * Clears the screen, recomputes render state, then sends the last chosen in-game ad state
	 * again.
	 */
	public void onScreenClosed() {
		this.screen = null;
		this.updateRenderState();
		if (this.inGameAdsShown) {
			this.showIngameAds();
		} else {
			this.hideIngameAds();
		}
	}

	public void showMainScreen() {
		if (this.gameState instanceof MenuBackgroundState) {
			this.setScreen(MainMenuScreen.create());
		} else {
			this.setScreen(PauseScreen.create());
		}
	}

	/**
	 * If an earlier state was kept it becomes current again; otherwise the main menu is shown.
	 */
	public void switchToPendingState() {
		this.gameState.destroy();
		if (this.pendingState != null) {
			this.gameState = this.pendingState;
			this.pendingState = null;
		} else {
			this.setScreen(MainMenuScreen.create());
		}
	}

	/**
	 * Dropping both screen and overlay sends touches to the game state until commitPendingScreen
	 * restores the screen.
	 */
	public final void stashCurrentScreen() {
		if (this.pendingScreen == null) {
			this.pendingScreen = this.screen;
			this.screen = null;
			this.overlay = null;
			this.requestRender();
		} else {
			throw new RuntimeException("iooollll");
		}
	}

	public void requestAdsRefresh() {
		this.restartPending = true;
		this.requestRender();
	}

	/**
	 * indexChanged must be read before mapIndex is overwritten, since GameHost.create receives
	 * it.
	 */
	public AirControlMap selectMap(int index, AirControlMap.GameType gameType) {
		boolean indexChanged = this.mapIndex != index;
		this.mapIndex = index;
		// Cargo is asked for only with the CargoMap game type; createMap still returns the plain
		// map when it has no cargo mode.
		this.currentMap = this.createMap(this.mapIndex, gameType == AirControlMap.GameType.CargoMap);
		MapSelectionStore.setSelectedMap(this.mapIndex);
		this.mapConfig = GameHost.create(this.currentMap, indexChanged);
		return this.currentMap;
	}

	/**
	 * Any previous overlay is closed before being replaced; passing null, as clearScreen does,
	 * just removes it.
	 */
	public void setOverlay(DialogScreen newOverlay) {
		if (this.overlay != null) {
			this.overlay.close();
		}
		this.overlay = newOverlay;
		this.updateRenderState();
		this.requestRender();
		this.needsRefresh = true;
	}

	/**
	 * The game-over screen is built now but shown from onInterstitialClosed; when rendering is not
	 * primed that runs at once instead of asking the platform for an interstitial. A rewarded
	 * video load is requested either way.
	 */
	public void showInterstitial(CounterValue score, int maxInAir, long playTime, String mapId, String finishedAt) {
		this.resetInterstitial();
		this.interstitialScreen = GameOverScreen.create(score, maxInAir, playTime, mapId, finishedAt, false);
		if (GLRegistry.isRenderingPrimed()) {
			GLRegistry.platformBridge.sendEvent(UiEventCode.SHOW_INTERSTITIAL);
		} else {
			this.onInterstitialClosed();
		}
		this.loadRewardedVideo();
	}

	public void showLevelSelect(boolean scrollToSelection) {
		if (this.currentMap.getGameType() == AirControlMap.GameType.CargoMap) {
			this.setScreen(MapSelectScreen.create(this.mapIndex, AirControlMap.GameType.CargoMap, this.currentMap));
		} else {
			this.setScreen(MapSelectScreen.create(this.mapIndex, AirControlMap.GameType.AirControl, this.currentMap));
		}
	}

	/**
	 * The id is a hash of the map's display name; the current screen is stashed so
	 * commitPendingScreen can bring it back.
	 */
	public void showHighscore() {
		Bundle bundle = new Bundle();
		bundle.putInt("bundleKeyId", AirControlMap.computeHash(this.currentMap.getDisplayName()));
		bundle.putString("bundleKeyTitle", this.currentMap.getTitle());
		this.stashCurrentScreen();
		GLRegistry.platformBridge.sendEventWithData(UiEventCode.SHOW_HIGHSCORE, new UiEventData(bundle));
	}

	public void showIngameAds() {
		this.inGameAdsShown = true;
		GLRegistry.platformBridge.sendEventWithData(UiEventCode.INGAME_ADS, new AdEvent(true, false, "InG"));
	}

	public void showRewardedVideo() {
		GLRegistry.platformBridge.sendEvent(UiEventCode.SHOW_REWARDED_VIDEO);
	}

	/**
	 * newScreen must not be null, since its ad placement is read. Showing the main menu over a
	 * non-menu game state first rebuilds a MenuBackgroundState.
	 */
	public void setScreen(GLGUIScreen newScreen) {
		if (this.screen != null) {
			this.screen.close();
		}
		this.screen = newScreen;
		if ((newScreen instanceof MainMenuScreen) && !(this.gameState instanceof MenuBackgroundState)) {
			this.createGameState();
		}
		this.updateRenderState();
		this.sendAdRequest(false, newScreen.adPlacement, newScreen.isHidden());
		this.requestRender();
		this.needsRefresh = true;
	}

	public void reloadMap() {
		if (!(this.gameState instanceof MenuBackgroundState)) {
			this.createGameState();
		}
		this.setScreen(MapSelectScreen.create(this.mapIndex, this.currentMap.getGameType(), this.currentMap));
	}

	/**
	 * Two extra resources are loaded only when GLRegistry reports low memory; the new
	 * MenuBackgroundState uses the current mapConfig and screen size.
	 */
	public void createGameState() {
		this.destroyGameState();
		if (GLRegistry.isLowMemory()) {
			GLRegistry.uiTextures.load(GlStateHelper.context);
			GLRegistry.bufferPoolB.allocate(GlStateHelper.context);
		}
		GLRegistry.bufferPoolC.allocate(GlStateHelper.context);
		GLRegistry.effectTextures.load(GlStateHelper.context);
		this.gameState = new MenuBackgroundState(this.mapConfig);
		DisplayParams si = GLRegistry.screenInfo;
		this.gameState.initialize(si.width, si.height);
		this.updateRenderState();
		this.needsRefresh = true;
	}

	/**
	 * The first replaced state is kept in pendingState; if one is already kept, the current state
	 * is destroyed instead, so only one earlier state is held.
	 */
	public void setGameState(GameListener newState) {
		if (this.pendingState == null) {
			this.pendingState = this.gameState;
		} else {
			this.gameState.destroy();
		}
		this.gameState = newState;
		DisplayParams si = GLRegistry.screenInfo;
		this.gameState.initialize(si.width, si.height);
		this.updateRenderState();
		this.needsRefresh = true;
	}

	/**
	 * The session is only queued here and starts on the next update.
	 */
	public void createHelperState() {
		if (!GameScreenManager.isMapUnlocked(this.mapConfig.map)) {
			LaunchCounter.consume();
		}
		this.nextState = new GameSession(this.mapConfig);
	}

	public final void resetInterstitial() {
		this.interstitialPending = false;
	}

	/**
	 * A queued session swap takes the place of input handling for that frame. Outside active play
	 * the game state runs faster in debug modes: a 0.016 s step becomes 0.8 s at 50x or 0.16 s at
	 * 10x.
	 */
	public void update(float deltaTime) {
		GLRegistry.renderer.tick();
		if (this.nextState != null) {
			this.swapGameState(this.nextState);
			this.nextState = null;
		} else if (this.needsRefresh) {
			this.inputController.refresh();
			this.needsRefresh = false;
		} else {
			this.inputController.poll();
		}
		if (this.restartPending) {
			this.restartPending = false;
			this.resumeGame();
		}
		if (this.overlay != null) {
			this.overlay.update(deltaTime);
		}
		if (this.screen != null) {
			this.screen.update(deltaTime);
		}
		if (this.gameState != null) {
			if (this.gameActive) {
				this.gameState.update(deltaTime, true);
			} else {
				this.gameState.update(deltaTime * (DebugFlags.veryFastMode ? 50.0f : (DebugFlags.fastMode ? 10.0f : 1.0f)), false);
			}
		}
		// Unless idleRender is set, a frame is requested only while a state is queued or the game
		// state reports it can update.
		if (!this.idleRender) {
			if (this.nextState == null && (this.gameState == null || !this.gameState.canUpdate(this.gameActive))) {
				return;
			}
			this.requestRender();
		}
	}

	/**
	 * Nothing is sent until rendering is primed; ads are on for any placement other than None.
	 */
	public final void sendAdRequest(boolean inGame, GLGUIScreen.AdPlacement placement, boolean hideGameHud) {
		if (GLRegistry.isRenderingPrimed()) {
			boolean hasAds = placement != GLGUIScreen.AdPlacement.None;
			GLRegistry.platformBridge.sendEventWithData(inGame ? UiEventCode.INGAME_ADS : UiEventCode.MENU_ADS, new AdEvent(hasAds, hideGameHud, "Std"));
		}
	}

	/**
	 * Destroys any kept earlier state, sends a menu ad event with ads off, installs and sizes the
	 * new state, and clears screen and overlay so play receives input; the view then renders
	 * continuously and GAMESTART is sent.
	 */
	public void swapGameState(GameListener newState) {
		if (this.pendingState != null) {
			this.pendingState.destroy();
			this.pendingState = null;
		}
		GLRegistry.fontTextures.prepare(GlStateHelper.context);
		this.interstitialPending = newState instanceof GameSession;
		this.sendAdRequest(false, GLGUIScreen.AdPlacement.None, false);
		this.destroyGameState();
		this.gameState = newState;
		DisplayParams si = GLRegistry.screenInfo;
		this.gameState.initialize(si.width, si.height);
		this.screen = null;
		this.overlay = null;
		this.updateRenderState();
		this.needsRefresh = true;
		this.requestRender();
		this.glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		GLRegistry.platformBridge.sendEvent(UiEventCode.GAMESTART);
		System.gc();
	}

	/**
	 * An overlay makes the game active; with no screen the game is inactive and idle rendering is
	 * on; otherwise a modal screen makes it inactive.
	 */
	public final void updateRenderState() {
		boolean prevActive = this.gameActive;
		boolean prevIdle = this.idleRender;
		if (this.overlay != null) {
			this.gameActive = true;
			this.idleRender = false;
		} else if (this.screen == null) {
			this.gameActive = false;
			this.idleRender = true;
		} else if (this.screen != null) {
			boolean modal = this.screen.isModal();
			this.gameActive = !modal;
			this.idleRender = modal;
		} else {
			this.gameActive = true;
			this.idleRender = false;
		}
		if (this.gameState != null && prevActive != this.gameActive || prevIdle != this.idleRender) {
			this.glView.setRenderMode(this.idleRender ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			if (this.gameActive) {
				this.gameState.onStart();
				this.gameState.getState().onReset();
			} else {
				this.gameState.onPause();
			}
		}
		// Ads count as visible on every screen except the main menu, and on the main menu while an
		// overlay is open.
		this.adsVisible = !(this.screen instanceof MainMenuScreen) || this.overlay != null;
		this.wantsRendering = this.gameActive;
	}

	public void onTouch(MotionEvent event) {
		this.inputController.onMotionEvent(event);
	}

	/**
	 * Any reflection failure is rethrown unchecked; the cargo variant is used only for maps with a
	 * cargo mode.
	 */
	public AirControlMap createMap(int index, boolean useCargo) {
		try {
			AirControlMap map = this.mapClasses.get(index).newInstance();
			return useCargo && map.hasCargoMode() ? map.getCargoVariant() : map;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void clearScreen() {
		this.setOverlay(null);
	}

	/**
	 * A saved index outside the registered list is reset to 0 and saved; e.g. with five map
	 * classes a saved 7 becomes 0. If that map cannot be accessed, map 0 is selected before the
	 * main menu is shown.
	 */
	public void initialize() {
		new BallPathController(null);
		this.registerMaps();
		this.mapIndex = MapSelectionStore.getSelectedMap();
		if (this.mapIndex < 0 || this.mapIndex >= this.mapClasses.size()) {
			this.mapIndex = 0;
			MapSelectionStore.setSelectedMap(0);
		}
		this.selectMap(this.mapIndex, AirControlMap.GameType.AirControl);
		if (!GameScreenManager.hasAccess(this.currentMap)) {
			this.selectMap(0, AirControlMap.GameType.AirControl);
		}
		this.resetToMenu();
	}

	/**
	 * Each task is removed before it runs, so tasks posted while the loop runs are run in the same
	 * loop.
	 */
	public void runPendingTasks() {
		while (!this.pendingTasks.isEmpty()) {
			Runnable task = this.pendingTasks.remove(0);
			task.run();
		}
	}

	/**
	 * Zero for no placement or before rendering is primed; otherwise the banner height, never less
	 * than 66.6.
	 */
	public float getAdHeight(GLGUIScreen.AdPlacement placement) {
		DebugDumper.check();
		return GLRegistry.isRenderingPrimed() && placement != GLGUIScreen.AdPlacement.None ? Math.max(this.getAdSize().getHeight(), 66.6f) : 0.0f;
	}

	public AdViewController.BannerSize getAdSize() {
		return AdViewController.getInstance().getBannerSize(GLRegistry.screenInfo.scale);
	}

	public AirControlMap getCurrentMap() {
		return this.currentMap;
	}

	public int getMapCount() {
		return this.mapClasses.size();
	}

	/**
	 * Falls back to map 0 and rebuilds the menu background when the current map is no longer
	 * accessible.
	 */
	public void resetToMenu() {
		this.resetInterstitial();
		if (!GameScreenManager.hasAccess(this.currentMap)) {
			this.selectMap(0, AirControlMap.GameType.AirControl);
			this.createGameState();
		}
		this.setScreen(MainMenuScreen.create());
	}

	public void hideIngameAds() {
		this.inGameAdsShown = false;
		GLRegistry.platformBridge.sendEventWithData(UiEventCode.INGAME_ADS, new AdEvent(false, false, "InG"));
	}

	/**
	 * List order sets map indices: with hdEnabled the HD map is index 0 and every other map moves
	 * up by one.
	 */
	public final void registerMaps() {
		this.mapClasses.clear();
		if (BuildFlags.hdEnabled) {
			this.mapClasses.add(HdDesertCarrierMap.class);
		}
		this.mapClasses.add(GreenFieldsMap.class);
		this.mapClasses.add(CarrierMap.class);
		this.mapClasses.add(LakeFrontMap.class);
		this.mapClasses.add(ZeppelinMap.class);
		this.mapClasses.add(DesertMap.class);
	}

	public boolean isInterstitialPending() {
		return this.interstitialPending;
	}

	public void loadRewardedVideo() {
		GLRegistry.platformBridge.sendEvent(UiEventCode.LOAD_REWARDED_VIDEO);
	}

	public void ensureMenuScreen() {
		if (!(this.gameState instanceof MenuBackgroundState) && this.screen == null && this.pendingScreen == null) {
			this.setScreen(PauseScreen.create());
		}
	}

	public void flushPending() {
		this.runPendingTasks();
	}

	/**
	 * A held reward is logged and adds 2 to LaunchCounter; a game-over screen waiting from
	 * showInterstitial is then shown once.
	 */
	public void onInterstitialClosed() {
		if (AdViewController.getInstance().getReward() != null) {
			int grinding = LaunchCounter.getCount();
			EventLogger.logEvent("admobRewardVideo", "user_rewarded", grinding > 0 ? "grinding" : "firstCoin", grinding);
			LaunchCounter.add(CounterValue.of(2));
			this.refreshScreen();
		}
		if (this.interstitialScreen != null) {
			this.setScreen(this.interstitialScreen);
			this.interstitialScreen = null;
		}
	}

	public void commitScreen() {
		this.commitPendingScreen();
	}

	/**
	 * Only one branch runs: a pause screen during play with nothing shown, else reopening an
	 * enabled overlay, else reopening the current screen.
	 */
	public final void resumeGame() {
		SoundManager.play(SoundManager.buttonSound);
		if (this.gameState != null && !(this.gameState instanceof MenuBackgroundState) && this.screen == null) {
			this.setScreen(PauseScreen.create());
		} else if (this.overlay != null && this.overlay.enabled) {
			this.overlay.onOpen();
		} else if (this.screen != null) {
			this.screen.onOpen();
		}
	}

	/**
	 * Coordinates are divided by the screen scale, e.g. 300 at scale 1.5 becomes 200, then go to
	 * the overlay first, else the screen, else the game state.
	 */
	public void onTouchEvent(int pointerId, int actionType, float touchX, float touchY, long deltaTime, int metaState) {
		float x = touchX / GLRegistry.screenInfo.scale;
		float y = touchY / GLRegistry.screenInfo.scale;
		if (this.overlay != null) {
			this.overlay.onTouch(actionType, x, y);
		} else if (this.screen != null) {
			this.screen.onTouch(actionType, x, y);
		} else if (this.gameState != null) {
			this.gameState.getState().onUpdate(pointerId, actionType, x, y, metaState);
		}
	}
}
