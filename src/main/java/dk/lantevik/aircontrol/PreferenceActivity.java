/*
 * The change listener is registered only between onResume and onPause, so it hears only changes
 * made while the screen is in front. Every change, whatever its key, makes a new
 * BackupManagerHandler and calls dataChanged once on it.
 */
package dk.lantevik.aircontrol;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.BuildConfig;

import dk.lantevik.androidapi8.BackupManagerHandler;

/**
 * The settings screen: Android's preference screen over res/xml/preferences.xml, writing the
 * default preferences that the game reads. A change is announced to the backup.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onPause() {
        // This undoes the registration from onResume before the activity leaves the front.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored, so any setting counts as a change for the backup. The debug flag
        // goes to the handler.
        new BackupManagerHandler(this, BuildConfig.DEBUG).dataChanged();
    }
}
