/*
 * Base activity that traces each lifecycle step with a per-instance id, keeps DisplayMetrics
 * current and applies the stored full-screen setting. onPause() and onResume() flip the paused
 * flag that DeferredTask checks. A DeferredTask run while paused parks itself in pendingTasks, and
 * onResume() drains that set once paused is cleared. The static defaultTransitions switch is
 * shared by every instance.
 */
package dk.lantevik.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;

import com.google.common.collect.Lists;

import app.core.AsyncTaskBase;
import app.core.CloudSettingKey;
import app.core.DebugDumper;
import app.core.DebugFlags;
import app.core.DebugLog;
import app.core.DisplayMetricsManager;
import app.core.KeyValueStore;
import app.core.LicenseConfig;
import app.core.MemoryUtils;
import app.core.SdkInfo;
import app.core.StateKeys;
import app.core.TypefaceProvider;

import dk.lantevik.androidapi11.StrictModeSdk11;
import dk.lantevik.androidapi19.SetFullScreen;
import dk.lantevik.androidapi5.ActivitySdk5;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Abstract activity with behaviour shared by the game's activities:
 * lifecycle logging, display metrics, full-screen handling and tasks
 * deferred until the activity is resumed.
 */
public abstract class GameActivity extends Activity implements
		TypefaceProvider {

	/**
	 * Counter to allow more informative logging.
	 */
	public static int instanceCount = 0;

	/**
	 * Sequence number taken from instanceCount at construction and passed to every DebugFlags
	 * trace, so log lines from overlapping instances can be told apart; the first instance gets 0.
	 */
	public final int activityId;



	/**
	 * Static accessor used by DeferredTask.run() to park a task; it hands out the live set that
	 * onResume() drains.
	 */
	public static Set getPendingTasks(GameActivity activity) {
		return activity.pendingTasks;
	}

	// Key passed to DebugLog.configure() in onCreate()
	public static String appKey = StateKeys.appKeyProvider.get();

	// When false, finish() and startActivityForResult() suppress the
	// activity transition animations.
	public static boolean defaultTransitions = true;

	/**
	 * Static, so the choice applies to every GameActivity instance, including running ones, at
	 * their next finish() or startActivityForResult().
	 */
	public static void setDefaultTransitions(boolean enabled) {
		defaultTransitions = enabled;
	}

    /**
     * Density strategy passed to computeMetrics().
     */
    public DensityConfig densityConfig = DensityConfig.DENSITY_DEFAULT;

	public static final float[] densityBuckets = new float[] {
			DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
			DisplayMetrics.DENSITY_HIGH,
			DisplayMetrics.DENSITY_XHIGH,
			DisplayMetrics.DENSITY_XXHIGH};

	/**
	 * Display metrics, refreshed by updateMetrics().
	 */
	public DisplayMetrics metrics;

	/**
	 * Fills a new DisplayMetrics from display.getMetrics(), so each call allocates a fresh
	 * snapshot of the display's current size and density.
	 */
	public static DisplayMetrics computeMetrics(Resources resources,
			DensityConfig densityConfig, Display display) {
		DisplayMetrics ret = new DisplayMetrics();
		display.getMetrics(ret);
		return ret;
	}

	/**
	 * Called before layout inflation, dialog creation and preparation, after activity results and
	 * on every resume, so metrics follow rotation or display changes.
	 */
	public final void updateMetrics() {
		metrics = computeMetrics(getResources(), densityConfig, getWindowManager()
				.getDefaultDisplay());
	}

	// Fullscreen mode
	public boolean fullScreen;

    /**
     * Apply fullscreen mode.
     * Called by onCreate, onResume and onWindowFocusChanged.
     */
    public void applyFullScreen()
    {
        SetFullScreen.setFullScreenMode(getWindow(), fullScreen);
    }

    /**
     * metrics stays null until updateMetrics() first runs, for example via getLayoutInflater() or
     * onResume(), so calling this earlier throws NullPointerException.
     */
    public float getDensity()
	{ return metrics.density; }

	public boolean destroyed;

	public boolean isAlive() {
		return !destroyed && !isFinishing();
	}

	// Tasks deferred until onResume()
	public final Set pendingTasks = new HashSet();

	/**
	 * Starts true so DeferredTasks run before the first onResume() are parked rather than
	 * executed.
	 */
	public boolean paused = true;

	public final Handler handler;
	public boolean stopped = true;

	public GameActivity() {
		activityId = instanceCount++;
		this.handler = new Handler();
	}


	@Override
	public void finish() {
		DebugFlags.trace(this, activityId, "finish");
		super.finish();
		// overridePendingTransition only takes effect right after finish() or startActivity(), so
		// it must follow the super call; 0 and 0 mean no enter or exit animation.
		if (!defaultTransitions) {
			// Disable the default transitions.
			ActivitySdk5.overridePendingTransition(this, 0, 0);
		}
	}

	public final boolean isPaused() {
		return paused;
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		updateMetrics();
		return super.getLayoutInflater();
	}

	/**
	 * Set the density strategy used when computing display metrics.
	 */
	public final void setDensityConfig(DensityConfig densityConfig) {
		this.densityConfig = densityConfig;
	}

    /**
     * Show the dialog unless the activity is finishing, using
     * {@link SetFullScreen#showFullScreenDialog(android.app.Activity, Dialog)}
     * when full-screen mode is enabled.
     */
    public void showDialog(Dialog dialog) {
        if (!this.isFinishing()) {
            // Reads the stored setting on each call instead of the fullScreen field, so a value
            // saved after onCreate() is honoured here.
            if ((Boolean) KeyValueStore.instance().get(StateKeys.fullScreenKey)) {
                SetFullScreen.showFullScreenDialog(this, dialog);
            } else {
                dialog.show();
            }
        }
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugFlags.traceDetail(this, activityId, "onActivityResult'", requestCode
				+ ", " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		updateMetrics();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Defaults to the current versionCode and is set first because DebugLog.configure() below
        // receives it.
        StateKeys.previousVersion = CloudSettingKey.get("PREF_KEY_PREVIOUS_VERSION",  LicenseConfig.instance().versionCode, Integer.class);
        DebugLog.init();
        DebugLog.attachActivity(this);
        DebugDumper.dump();

		DebugFlags.trace(this, activityId, "onCreate");
		super.onCreate(savedInstanceState);


		// Without settings, an app that requires them fails fast; otherwise finish() only
		// schedules the close, so execution still reaches the strict-mode block below.
		if (!KeyValueStore.isReady()) {
			 
			if (LicenseConfig.instance().requireSettings)
			{
				throw new IllegalStateException("This is an error if main activity, init settings is missing, otherwise safe to ignore");

			} else {
				finish();
			}
		}
		else
        {
            // Must be set before applyFullScreen(), which reads it; onResume() and
            // onWindowFocusChanged() reuse this value.
            fullScreen = (Boolean) KeyValueStore.instance().get(StateKeys.fullScreenKey);
            applyFullScreen();
            AsyncTaskBase.runPending(this);
            DisplayMetricsManager.updateFromDisplay(getWindowManager().getDefaultDisplay());
            DebugLog.configure(this.getBaseContext(), appKey, StateKeys.previousVersion);
        }

		// Strict mode is set up only when settings are required and the debug flag is on; the
		// policy logs every detected violation.
		if (LicenseConfig.instance().requireSettings && DebugFlags.strictModeEnabled) {
			// Enable strict mode.
            StrictMode.ThreadPolicy.Builder tpbuilder = new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
					.penaltyLog();

			// Visual flash on errors
			if (DebugFlags.flashScreenEnabled) {
				StrictModeSdk11.penaltyFlashScreen(tpbuilder);
			}

			StrictMode.setThreadPolicy(tpbuilder.build());
		}
	}

	public Dialog onCreateDialog(int id) {
		DebugFlags.trace(this, activityId, "onCreateDialog");
		updateMetrics();
		return super.onCreateDialog(id);
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		DebugFlags.trace(this, activityId, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		DebugFlags.trace(this, activityId, "onPause");
		super.onPause();
		paused = true;


	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		DebugFlags.trace(this, activityId, "onPrepareDialog");
		updateMetrics();
		super.onPrepareDialog(id, dialog);


	}

	@Override
	public void onResume() {
		DebugFlags.trace(this, activityId, "onResume");
		super.onResume();
		// Refreshed before pending tasks run so those tasks see the current display.
		updateMetrics();
		// Cleared before draining: DeferredTask.run() checks isPaused(), and with paused still
		// true each task would re-add itself instead of executing.
		paused = false;


		if (pendingTasks.size() > 0) {
			// Copying then clearing lets a task add new pending tasks without a
			// ConcurrentModificationException; as a HashSet, the set gives no run order.
			final ArrayList tasks = Lists.newArrayList(pendingTasks);
			pendingTasks.clear();
			for (int i = 0, count = tasks.size(); i < count; ++i) {
				Runnable task = (Runnable)tasks.get(i);
				task.run();
			}
		}

		applyFullScreen();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		DebugFlags.trace(this, activityId, "onSaveInstanceState");

        if (SdkInfo.sdkVersion >= 11 && SdkInfo.sdkVersion < 17) {
			// Workaround for platform bug 19917 on API levels 11 to 16.
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		}

        super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		String memUse = MemoryUtils.formatBytes(MemoryUtils
				.getPrivateDirtyKb(this) * 1024L);
		DebugFlags.trace(this, activityId, "onStart - MemUseTotal=" + memUse);
		super.onStart();
		stopped = false;


	}

	@Override
	public void onStop() {
		DebugFlags.trace(this, activityId, "onStop");
		super.onStop();
		stopped = true;


	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

        // Re-apply fullscreen mode if window gains focus.
        if (hasFocus) {
            applyFullScreen();
        }
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		DebugFlags.trace(this, activityId, "startActivityForResult: " + requestCode);
		super.startActivityForResult(intent, requestCode);
		if (!defaultTransitions) {
			// Disable the default transitions.
			ActivitySdk5.overridePendingTransition(this, 0, 0);
		}
	}

	/**
	 * A task that is skipped if the activity is finishing or the task is
	 * cancelled, and that is deferred until onResume() while the activity
	 * is paused.
	 */
	public static abstract class DeferredTask implements Runnable {
		public final GameActivity activity;

		public boolean cancelled;

		public DeferredTask(GameActivity activity) {
			this.activity = activity;
		}

		public final void run() {
			// Cancelled tasks and tasks of a finishing activity are dropped, not parked; a parked
			// task is checked again when onResume() runs it.
			if (activity.isFinishing() || cancelled) {
				return;
			} else
			{
				if (activity.isPaused()) {
					// The set holds the task itself, so one DeferredTask parked several times
					// while paused runs only once on resume.
					getPendingTasks(activity).add(this);
				} else
				{
					execute();
				}
			}
		}

		public abstract void execute();
	}
}
