package app.core;

import android.content.Context;
import android.preference.PreferenceManager;

import core.PreferenceStore;

import dk.lantevik.aircontrol.R;
import dk.lantevik.resources.SettingsHolder;

/**
 * The game's settings: the primary store of SettingsHolder, over the default preferences file.
 */
public final class Preferences {
    /**
     * Makes the settings ready: the settings screen's defaults, the primary store, the
     * KeyValueStore, the app configuration and the analytics. Runs once.
     */
    public static synchronized void init(Context context) {
        // Together with synchronized, this makes every call after initialisation return at once.
        if (SettingsHolder.isInitialized()) {
            return;
        }
        // The application context outlives any activity passed in, so the stores keep no activity
        // alive.
        Context appContext = context.getApplicationContext();
        // With readAgain false, the defaults are written only the first time.
        PreferenceManager.setDefaultValues(appContext, R.xml.preferences, false);
        // This name is the default preferences file used by PreferenceManager, so both read the
        // same data.
        SettingsHolder.instance = SettingsHolder.createStore(appContext, false, appContext.getPackageName() + "_preferences");
        KeyValueStore.init(appContext);
        AppConfig.init(appContext);
        Tracker.init(appContext);
    }

    public static PreferenceStore getInstance() {
        return SettingsHolder.getPrimary();
    }

    public static Settings getSettings() {
        return SettingsHolder.getPrimary();
    }
}
