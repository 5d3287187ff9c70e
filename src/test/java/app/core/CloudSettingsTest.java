/*
 * Prepares the stores of two other devices before the settings start, then reads and writes
 * through KeyValueStore and checks the merge each PrefKeyType gives. start() is called inside each
 * test after the device values are written, so the store is built over them. The values are chosen
 * so that each merge rule gives a number the others would not.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dk.lantevik.aircontrol.R;
import dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType;
import dk.lantevik.resources.SettingsHolder;

/** The settings kept on several devices, merged by key type, as the KeyValueStore of the start serves them. */
@RunWith(RobolectricTestRunner.class)
public class CloudSettingsTest {
    /**
     * The last argument picks the merge rule. The second argument is the default.
     */
    private static final CloudSettingKey best = CloudSettingKey.get("best", 0, Integer.class, PrefKeyType.Max);
    private static final CloudSettingKey name = CloudSettingKey.get("name", "", String.class, PrefKeyType.Latest);
    private static final CloudSettingKey flightTime = CloudSettingKey.get("flightTime", SaltedLong.DEFAULT, SaltedLong.class, PrefKeyType.Max);

    private final Context app = RuntimeEnvironment.getApplication();
    private SettingsStore tablet, phone;
    private KeyValueStore store;

    /** The stores of two other devices, as a sync would have left them, then the start's setup. */
    @Before
    public void startWithTwoOtherDevices() throws Exception {
        FreshStart.forgetProcess();
        // The comma-joined names list the other devices, matching the cloud_ stores created just
        // below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE", "tabletA,phoneB").commit();
        tablet = SettingsHolder.createStore(app, true, "cloud_tabletA");
        phone = SettingsHolder.createStore(app, true, "cloud_phoneB");
    }

    /**
     * Runs after the device values are in place, so the start sees them.
     */
    private void start() {
        Preferences.init(app);
        store = KeyValueStore.getInstance();
    }

    @Test
    public void valuesMergeOverTheDevicesByKeyType() {
        tablet.putInt("best", 9);
        phone.putInt("best", 4);
        tablet.putString("name", "Tab");
        tablet.putLong("name@TS", 2000L);
        phone.putString("name", "Pho");
        phone.putLong("name@TS", 1000L);
        tablet.putInt("startCount", 3);
        phone.putInt("startCount", 2);
        tablet.putCounter("playCount", new CounterValue(10));
        tablet.putBoolean("prefKeySoundOn", false);
        start();

        // Max takes 9 from the tablet. Writing 6 leaves 9, and writing 12 wins.
        assertEquals("Max: the greatest of all devices", 9, store.get(best));
        store.put(best, 6);
        assertEquals(9, store.get(best));
        store.put(best, 12);
        assertEquals(12, store.get(best));

        // Latest compares the @TS timestamps: the tablet's 2000 beats the phone's 1000, so Tab.
        // This device's own later write, Me, then wins.
        assertEquals("Latest: the newest by timestamp", "Tab", store.get(name));
        store.put(name, "Me");
        assertEquals("Me", store.get(name));

        store.put(StateKeys.startCount, 1);
        // Sum adds the parts: 3 from the tablet, plus 2 from the phone, plus this device's 1,
        // gives 6.
        assertEquals("Sum: each device's part added", 6, store.get(StateKeys.startCount));
        store.put(StateKeys.playCount, CounterValue.ONE);
        store.put(StateKeys.playCount, CounterValue.ONE);
        // The tablet's counter of 10 plus two ONE writes gives 12.
        assertEquals(new CounterValue(12), store.get(StateKeys.playCount));

        // The tablet's false is not read. The write goes to Preferences and never reaches this
        // device's cloud store.
        assertEquals("NotInCloud: the settings screen's own entry, no other device's", true, store.get(StateKeys.soundOn));
        store.put(StateKeys.soundOn, false);
        assertFalse(Preferences.getInstance().getBoolean(R.string.prefKeySoundOn));
        assertFalse(store.adapter.myStore.contains("prefKeySoundOn"));
    }

    @Test
    public void saltedValuesAndCountersMergeByValueAndMoveOverFromTheLocalStore() {
        tablet.putSaltedLong("flightTime", new SaltedLong(300L));
        phone.putSaltedLong("flightTime", new SaltedLong(7L));
        start();
        // a counter the local store held before the devices' stores existed
        Preferences.getInstance().putCounter("playCount", new CounterValue(4));

        store.put(flightTime, new SaltedLong(50L));
        // 50 is below the tablet's 300, so 300 stays. 301 is above it, so it wins.
        assertEquals("salted values compare by value, whatever their salt", new SaltedLong(300L), store.get(flightTime));
        store.put(flightTime, new SaltedLong(301L));
        assertEquals(301L, ((SaltedLong) store.get(flightTime)).longValue());

        store.put(StateKeys.playCount, CounterValue.ONE);
        // The 4 held in the local store plus ONE gives 5. After that the key exists only as an
        // object value in this device's store.
        assertEquals(new CounterValue(5), store.get(StateKeys.playCount));
        assertFalse("moved once into this device's store", Preferences.getInstance().contains("playCount"));
        assertTrue(store.adapter.myStore.isObjectValue("playCount"));

        // a plain value and an object value under one key stay apart (an old plain highscore beside its counter)
        Settings settings = Preferences.getSettings();
        settings.putInt("prefKeyAllTimeGreatestScore1", 5);
        settings.putCounter("prefKeyAllTimeGreatestScore1", new CounterValue(40));
        // Under one key, the int 5 and the counter 40 read back separately.
        assertEquals(5, settings.getInt("prefKeyAllTimeGreatestScore1", 0));
        assertEquals(40, settings.getCounter("prefKeyAllTimeGreatestScore1", CounterValue.ZERO).getValue());
    }
}
