/*
 * Holds the app's preference stores in shared static fields. getPrimary and getSecondary throw
 * IllegalStateException while their field is still null, so those fields must be assigned before
 * use.
 */
package dk.lantevik.resources;

import android.content.Context;

import core.PreferenceStore;

public final class SettingsHolder {
    public static PreferenceStore instance;
    public static PreferenceStore secondaryInstance;
    public static PreferenceStore tertiaryInstance;

    public static boolean flag;

    /**
     * Checks only the primary store, so the other two may still be null.
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Builds a store over private SharedPreferences of the given name and hands it the application
     * context rather than the caller's.
     */
    public static PreferenceStore createStore(Context context, boolean alternativeStore, String name) {
        return new PreferenceStore(context.getApplicationContext(), name, context.getSharedPreferences(name, Context.MODE_PRIVATE), alternativeStore);
    }

    public static PreferenceStore getPrimary() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized yet");
        }
        return instance;
    }

    public static PreferenceStore getSecondary() {
        if (secondaryInstance == null) {
            throw new IllegalStateException("Not initialized yet");
        }
        return secondaryInstance;
    }
}
