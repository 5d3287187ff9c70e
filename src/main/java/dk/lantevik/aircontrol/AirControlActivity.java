package dk.lantevik.aircontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import common.ExceptionHandler;

import java.util.Locale;

import app.core.DebugLog;
import app.core.GameScreenManager;
import app.core.IntentUtil;
import app.core.KeyValueStore;
import app.core.LicenseConfig;
import app.core.Marker;
import app.core.OnlineProperties;
import app.core.OtherGamesController;
import app.core.PlatformBridge;
import app.core.Preferences;
import app.core.RateGameDialogs;
import app.core.SoundManager;
import app.core.StateKeys;
import app.core.SurfaceRenderer;
import dk.lantevik.aircontrol.glgui.UiEventCode;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.gameservices.basegameutils.GoogleGameActivity;
import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.resources.DisplayOrientation;
import dk.lantevik.trace.OutOfMemoryActivity;

/**
 * The launcher activity: sets up the settings, shows the loading view, inflates the game's GL
 * surface, starts the game and hands the game's UI events to the other-games controller.
 */
public class AirControlActivity extends GoogleGameActivity implements PlatformBridge {
	/** Read by GameSession as a round starts: when set, the round skips its resume transition. */
	public static boolean skipResumeTransition;

	/**
	 * The dialog id is this constant's ordinal; onCreateDialog compares against it.
	 */
	public enum Dialogs { RATE_THE_GAME_DIALOG }

	public SurfaceRenderer surfaceRenderer;
	public GameScreenManager game;
	public OtherGamesController otherGames;

	/**
	 * Makes the settings store ready; must run before any setting is read, also from the
	 * broadcast receivers that start without the activity.
	 */
	public static void setup(Context context) {
		Preferences.init(context);
		HighscorePreferenceManager.initSettings();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, because the superclass may already read settings.
		setup(this);
		ExceptionHandler.register(getApplicationContext());
		super.onCreate(savedInstanceState);
		// startCount is a summed key, so this put adds one launch to this device's share rather
		// than overwriting it.
		KeyValueStore.getInstance().put(StateKeys.startCount, 1);
		// Counts launches towards the rate-the-game prompt.
		Preferences.getInstance().addInt(getString(R.string.prefKeyRateGameCounter), 1);
		SoundManager.init(this);
		// Must come before setContentView so the layouts inflate with the chosen locale.
		reloadLanguage();
		OnlineProperties.initialize(getResources(), getString(R.string.online_properties_url_suffix),
				R.string.online_properties_offline, LicenseConfig.getInstance().isFull);
		OnlineProperties.getInstance().refresh(this);
		setContentView(R.layout.main);
		surfaceRenderer = new SurfaceRenderer(this, (ViewStub) findViewById(R.id.glstub), DisplayOrientation.LANDSCAPE);
		// Every touch is consumed and passed to the game. This listener reads game, which is
		// assigned further down.
		surfaceRenderer.inflateSurface(this, new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				game.onTouch(event);
				return true;
			}
		});
		surfaceRenderer.getSurfaceView().outOfMemoryAction = new Runnable() {
			@Override
			public void run() {
				// The game cannot go on: the out-of-memory screen says so and closes.
				if (GLRegistry.outOfMemory) {
					startActivity(new Intent(AirControlActivity.this, OutOfMemoryActivity.class));
					finish();
				}
			}
		};
		// The game starts before its resources load. Loading and initialize run on the game
		// thread, so the UI thread does not block.
		game = surfaceRenderer.startGame();
		surfaceRenderer.postToGameThread(new Runnable() {
			@Override
			public void run() {
				ScaledBitmapDefinitions.loadResources();
				game.initialize();
				DebugLog.log("Loading finished");
				// showAdsOnStart touches views, so it is sent back to the UI thread once loading
				// is done.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						otherGames.showAdsOnStart();
					}
				});
			}
		});
		// Created after the game-thread post, but the UI callback that uses it can only run after
		// onCreate returns.
		otherGames = new OtherGamesController(this, findViewById(R.id.adanimator), surfaceRenderer);
		otherGames.init();
		initialize();
	}

	@Override
	public void sendEvent(UiEventCode code) {
		sendEventWithData(code, null);
	}

	@Override
	public void sendEventWithData(final UiEventCode code, final Marker data) {
		// Game events arrive from the game thread. The controller is only called on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DebugLog.log("UI event " + code);
				otherGames.onUiEvent(code, data);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		surfaceRenderer.onFocusChanged(hasFocus);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		otherGames.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back goes to the game thread, which opens the pause screen in a round or lets the
		// screen that is up answer it.
		surfaceRenderer.postToGameThread(new Runnable() {
			@Override
			public void run() {
				game.requestAdsRefresh();
			}
		});
	}

	@Override
	public Dialog onCreateDialog(int id) {
		if (id == Dialogs.RATE_THE_GAME_DIALOG.ordinal()) {
			return RateGameDialogs.buildRateDialog(this);
		}
		return super.onCreateDialog(id);
	}

	public void openMarketPage() {
		IntentUtil.openMarketPage(this);
	}

	/** Applies the language chosen in the settings, or the device's when none is chosen. */
	public void reloadLanguage() {
		String language = Preferences.getInstance().getString(R.string.prefKeyLanguage);
		Configuration config = getResources().getConfiguration();
		// Example: a stored "da" gives new Locale("da"). Null or "" falls back to the device
		// default.
		config.locale = language == null || language.length() == 0 ? Locale.getDefault() : new Locale(language);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	@Override
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}

	@Override
	public void onSignedIn(GoogleSignInAccount account) {
		DebugLog.log("Signed in to game services");
	}

	@Override
	public void onSignedOut() {
		DebugLog.log("Signed out of game services");
	}

	@Override
	public void onSignInFailed(boolean interactionCompleted) {
		DebugLog.log("Game services sign-in failed");
	}
}
