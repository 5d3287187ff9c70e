package dk.lantevik.opengl;

import android.content.Context;

import app.core.AppConfig;
import app.core.Camera;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.GlState;
import app.core.DisplayParams;
import app.core.GameTimer;
import app.core.LicenseConfig;
import app.core.ObjectPool;
import app.core.PlatformBridge;
import app.core.Preferences;
import app.core.RenderFlags;
import app.core.Tracker;

import dk.lantevik.aircontrol.inapppurchase.PurchaseStateHelper;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.views.GameEventActivity;

public class GLRegistry {
	public enum TextSize {
		Small(22),
		Medium(25),
		Large(30),
		XL(38),
		XXL(50);

		public final int size;

		TextSize(int size) {
			this.size = size;
		}

		/** Returns all sizes in declaration order. */
		public static TextSize[] getAll() {
			return new TextSize[] {Small, Medium, Large, XL, XXL};
		}
	}

	public static volatile boolean texturesEnabled = false;
	public static volatile boolean secondaryFlag = false;
	public static volatile boolean canRender = false;
	public static volatile boolean active = false;
	public static volatile boolean suspended = false;
	public static volatile boolean primed = false;

	public static float scaleXL = 1.0f;
	public static float scaleMid = 1.0f;
	public static float scaleSmall = 0.95f;
	public static boolean debugEnabled = false;

	public static ArbitraryTextSystem[] textSystems;
	public static DisplayParams screenInfo;
	public static DrawableFactory pool;
	public static RenderBatch renderer;
	public static ObjectPool objectPool;
	public static GameState gameState;
	public static GlState bufferPoolA;
	public static GlState bufferPoolB;
	public static GlState bufferPoolC;
	public static TextureLibrary mainTextures;
	public static TextureLibrary uiTextures;
	public static TextureLibrary effectTextures;
	public static TextureLibrary fontTextures;
	public static SymbolFont symbolFont;
	public static Camera camera;
	public static GameTimer gameTimer;
	public static boolean ready = false;
	public static PlatformBridge platformBridge;
	public static GameEventActivity activity;
	public static Context context;

	public static int lowMemoryLevel = 0;
	public static boolean outOfMemory = false;
	public static Object lock = new Object();

	public static void initTextSystems() {
		GLRegistry.textSystems = new ArbitraryTextSystem[TextSize.values().length];
	}

	/**
	 * Picks the text scale from the screen's aspect ratio.
	 */
	public static float getScaleFactor() {
		// Worked example: 800x480 gives ratio 1.67, so 1.0 is used; 854x480 gives 1.78, also 1.0;
		// 480x320 gives exactly 1.5, so scaleMid. The ratio is width over height, so a portrait
		// screen always falls into scaleSmall. A zero height makes the float division yield
		// infinity or NaN rather than throw.
		final float ratio = (float) screenInfo.width / screenInfo.height;
		if (ratio < 1.45f) {
			return scaleSmall;
		}
		if (ratio < 1.53f) {
			return scaleMid;
		}
		if (ratio < 1.6f) {
			return scaleXL;
		}
		return 1.0f;
	}

	public static int getLowMemoryLevel() {
		synchronized (lock) {
			return lowMemoryLevel;
		}
	}

	public static ArbitraryTextSystem getTextSystem(TextSize textSize) {
		// Created lazily per size and cached
		final int id = textSize.ordinal();
		// The scale is applied only when the system is first created for a size, so an aspect
		// ratio change later does not resize an already cached text system.
		final float size = textSize.size * getScaleFactor();
		// initTextSystems must run before this, or textSystems is null. The array has one slot per
		// TextSize ordinal.
		if (textSystems[id] == null) {
			textSystems[id] = new ArbitraryTextSystem(fontTextures, size);
		}
		return textSystems[id];
	}

	public static ArbitraryTextSystem getFont(TextSize size) {
		return getTextSystem(size);
	}

	/**
	 * Escalates the low memory level. The first level is saved to prefs.
	 * 
	 * @return true if we could escalate it. False if already at max level
	 */
	public static boolean escalateLowMemory() {
		synchronized (lock) {
			// Raising the flag first guarantees the level is at least 1 before the increment, so
			// the first call lands on 2.
			setLowMemoryFlag(true);
			// The level is capped at 6; once there, further calls return false while the level
			// stays put.
			if (lowMemoryLevel < 6) {
				lowMemoryLevel++;
				// Only the first escalation, to level 2, is persisted; higher levels live only in
				// memory.
				if (lowMemoryLevel <= 2) {
					Preferences.getInstance().putInt("lowMemoryLevel", lowMemoryLevel);
				}
				return true;
			} else {
				return false;
			}
		}
	}

	public static void init(GameEventActivity activity, PlatformBridge bridge) {
		GLRegistry.activity = activity;
		GLRegistry.context = activity.getApplicationContext();
		GLRegistry.platformBridge = bridge;
		GLRegistry.texturesEnabled = AppConfig.texturesEnabled;
		GLRegistry.secondaryFlag = false;
		GLRegistry.suspended = false;
		// With textures enabled, rendering starts blocked until configure or setSuspended
		// recomputes canRender.
		GLRegistry.canRender = !texturesEnabled;
		RenderFlags.enabled = false;
		// This recomputes canRender from the ad state, overriding the value set just above.
		setSuspended(PurchaseStateHelper.hasRemovedAds());
	}

	/** True once the registry is set up for an activity. */
	public static boolean isAvailable() {
		return activity != null;
	}

	public static boolean isLandscape() {
		return screenInfo.orientation == DisplayOrientation.LANDSCAPE;
	}

	public static boolean isReady() {
		return ready;
	}

	public static boolean isRenderingPrimed() {
		return primed && canRender;
	}

	public static boolean isRenderingAllowed() {
		if (activity == null) {
			throw new IllegalStateException("Not inited yet");
		}

		// Rendering is refused during a monkey test only when the license config also marks a test
		// run.
		boolean isMonkey = DebugFlags.monkeyTest && LicenseConfig.getInstance().testRun;

		return canRender && !isMonkey;
	}

	/**
	 * True while a monkey test of a test run drives the game, the case in which rendering is refused
	 * too; screens then keep it from wandering off, such as from the rank page to the online list.
	 */
	public static boolean isRestricted() {
		return DebugFlags.monkeyTest && LicenseConfig.getInstance().testRun;
	}

	public static boolean isActive() {
		if (activity == null) {
			throw new IllegalStateException("Not initiated yet");
		}
		return active && canRender;
	}

	public static boolean isTexturesEnabled() {
		if (activity == null) {
			throw new IllegalStateException("Not inited yet");
		}
		return texturesEnabled;
	}

	public static boolean isLowMemory() {
		synchronized (lock) {
			return lowMemoryLevel > 0;
		}
	}

	/**
	 * @return true if texture combining is allowed, as stored in preferences
	 */
	public static boolean isTexCombAllowed() {
		return Preferences.getInstance().getBoolean("GlTexCombAllowed", true);
	}

	public static void prime() {
		primed = true;
	}

	public static void markReady() {
		ready = true;
	}

	public static void setActive(boolean active) {
		GLRegistry.active = active;
	}

	public static void configure(boolean texturesEnabled, boolean secondaryFlag) {
		if (activity == null) {
			throw new IllegalStateException("Not inited yet");
		}
		DebugDumper.check();
		GLRegistry.texturesEnabled = texturesEnabled;
		GLRegistry.secondaryFlag = secondaryFlag;
		// canRender is true only when not suspended and textures are disabled; isTexturesEnabled
		// reads the field set just above.
		GLRegistry.canRender = !suspended && !isTexturesEnabled();
	}

	public static void setLowMemoryFlag(boolean lowMemory) {
		synchronized (lock) {
			if (lowMemory && lowMemoryLevel < 1) {
				lowMemoryLevel = 1;
			}
		}
	}

	public static void onOutOfMemory(boolean fatal) {
		synchronized (lock) {
			// outOfMemory is sticky: once a fatal call sets it, later non-fatal calls leave it
			// set.
			outOfMemory = outOfMemory || fatal;
			setLowMemoryFlag(fatal);
		}
		// Tracking runs outside the lock, so the tracker call does not hold the memory lock.
		Tracker.instance.track(Tracker.getPrefix() + "LowMem_OutOfMem", 1);
	}

	public static void setSuspended(boolean suspended) {
		DebugDumper.check();
		GLRegistry.suspended = suspended;
		GLRegistry.canRender = !suspended && !isTexturesEnabled();
	}

	/**
	 * Stores whether texture combining is allowed and can only turn it off for
	 * the current screen.
	 * 
	 * @param texCombAllowed
	 *            if texture combining should be allowed.
	 */
	public static void setTexCombAllowed(boolean texCombAllowed) {
		// The current screen value can only be cleared here, never set back to true, while the
		// stored preference takes the new value either way.
		screenInfo.texCombiners &= texCombAllowed;
		Preferences.getInstance().putBoolean("GlTexCombAllowed", texCombAllowed);
	}
}
