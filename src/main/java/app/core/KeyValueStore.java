package app.core;

import android.content.Context;
import android.os.Build;

import dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType;
import dk.lantevik.resources.SettingsHolder;

/**
 * The game's state settings by key (StateKeys). Local keys are kept in the default preferences
 * (the primary store of SettingsHolder); the others in this device's store, merged with the
 * stores of the other devices by their key type.
 */
public final class KeyValueStore {
    /**
     * Volatile so that other threads calling isReady or getInstance see the instance that init
     * finished.
     */
    private static volatile KeyValueStore instance;

    public final CloudSettingsAdapter adapter;

    private KeyValueStore(CloudSettingsAdapter adapter) {
        this.adapter = adapter;
    }

    /** Sets up the per-device stores over SettingsHolder's primary store. Runs once. */
    public static synchronized void init(Context context) {
        // Later calls do nothing, even with another context.
        if (instance != null) {
            return;
        }
        // Uses the application context so the device stores do not hold on to an activity.
        final Context appContext = context.getApplicationContext();
        CloudSettingsAdapter adapter = new CloudSettingsAdapter(SettingsHolder.getPrimary()) {
            @Override
            public SettingsStore createDeviceStore(String deviceId) {
                // One store per device, named from its id with the "cloud_" prefix.
                return SettingsHolder.createStore(appContext, true, "cloud_" + deviceId);
            }

            @Override
            public SettingsStore createLocalStore() {
                return SettingsHolder.getPrimary();
            }

            @Override
            public String currentDeviceData() {
                // This device's description, manufacturer, model and SDK level joined by "/", for
                // example "Maker/Model/30".
                return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
            }
        };
        // The adapter is set up before instance is assigned, so isReady only turns true once the
        // stores can be read.
        adapter.init(true);
        instance = new KeyValueStore(adapter);
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static KeyValueStore getInstance() {
        return instance;
    }

    public static KeyValueStore instance() {
        return instance;
    }

    public Object get(CloudSettingKey key) {
        return adapter.getValue(key);
    }

    /** Sets the value; on a Sum key the value is added to this device's part. */
    public void put(CloudSettingKey key, Object value) {
        // Sum keys take a CounterValue or an Integer; any other type throws ClassCastException.
        // Other keys need a Comparable.
        if (key.getType() == PrefKeyType.Sum) {
            if (value instanceof CounterValue) {
                adapter.addCounter(key, (CounterValue) value);
            } else {
                adapter.addInt(key, (Integer) value);
            }
        } else {
            adapter.setValue(key, (Comparable) value);
        }
    }
}
