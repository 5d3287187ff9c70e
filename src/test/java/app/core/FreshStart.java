package app.core;

import java.lang.reflect.Field;

import dk.lantevik.resources.SettingsHolder;

/**
 * Forgets what a running app process holds (the settings store, the KeyValueStore, the online
 * properties, the loaded sounds), so that the next start builds them anew over the current
 * application's files, as a new process would. Robolectric gives each test a new application but
 * keeps static fields.
 */
public final class FreshStart {
    /**
     * Call before building each GameDriver; an instance left set would carry the previous test's
     * application files and state into the next.
     */
    public static void forgetProcess() throws Exception {
        SettingsHolder.instance = null;
        Field store = KeyValueStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        OnlineProperties.instance = null;
        SoundManager.pool = null;
    }
}
