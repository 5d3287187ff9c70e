/*
 * Stores settings in one store per device and merges them when read, with a separate local store
 * for device-only values and bookkeeping. init must run before anything else. It loads or creates
 * this device's id, opens myStore for it, and opens one store per id in the local comma-separated
 * device list. Each cloud read resolves a versioned key, moves any leftover local value into
 * myStore, then runs an updater over the other stores and finally myStore. Writes go only to
 * myStore, or to localStore for NotInCloud keys. A merge also deletes from each store the values
 * it did not take.
 */
package app.core;

import static dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType.Latest;
import static dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType.Max;
import static dk.lantevik.resources.CloudSettingsManagerIf.PrefKeyType.NotInCloud;

import android.os.Build;

import dk.lantevik.resources.CloudSettingsManagerIf;

import java.util.Random;

public abstract class CloudSettingsAdapter {
    /**
     * Holds the device id, the device-data fingerprint, the list of other device ids and
     * NotInCloud values. It also holds values that migrateLocal has not yet moved into myStore.
     */
    public SettingsStore localStore;
    /**
     * The model name with every character other than letters, digits and underscore removed, then
     * hex of a random int plus nanoTime, then hex of the hash of currentDeviceData().
     */
    public String myDeviceId;
    /**
     * Read from a comma-separated string in localStore; it stays an empty array when that string
     * is absent.
     */
    public String[] otherDeviceIds;
    public SettingsStore myStore;
    public SettingsStore[] otherStores;
    /**
     * When false, writeValue rejects Float, SaltedLong and SaltedFloat values, and readLong falls
     * back to an int read.
     */
    public boolean hasTypeInfo;
    /**
     * Used only by toString to print one setting's value on every other device.
     */
    public CloudSettingKey debugPrintKey;

    /**
     * Calls the abstract createLocalStore during construction. myStore and otherStores stay null
     * until init runs, and migrateLocal throws IllegalStateException before that.
     */
    public CloudSettingsAdapter() {
        localStore = createLocalStore();
    }

    public CloudSettingsAdapter(SettingsStore localStore) {
        this.localStore = localStore;
    }

    public abstract SettingsStore createDeviceStore(String deviceId);
    public abstract SettingsStore createLocalStore();
    public abstract String currentDeviceData();

    public void init(boolean hasTypeInfo) {
        this.hasTypeInfo = hasTypeInfo;

        myDeviceId = localStore.getString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", null);
        String previousDeviceData = localStore.getString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", "");
        String currentDeviceData = currentDeviceData();
        // A new id is made when none is stored or when currentDeviceData() differs from the stored
        // fingerprint. A new id means a new, empty device store for this device.
        if (myDeviceId == null || !previousDeviceData.equals(currentDeviceData)) {
            myDeviceId = Build.MODEL
                    .replaceAll("[^a-zA-Z0-9_]","") +
                    Integer.toHexString(new Random().nextInt() + (int)System.nanoTime()) +
                    Integer.toHexString(currentDeviceData.hashCode());
            localStore.putString("PREF_KEY_MY_DEVICE_ID_FOR_CLOUD_SAVE", myDeviceId);
            localStore.putString("PREF_KEY_MY_DEVICE_DATA_FOR_CLOUD_SAVE", currentDeviceData());
        }
        myStore = createDeviceStore(myDeviceId);

        String allOtherDeviceIdsString = localStore.getString("PREF_KEY_ALL_DEVICE_NAMES_FOR_CLOUD_SAVE", null);
        // Example: "a,b" opens two stores and null opens none. Every id gets its own store, so the
        // merges below iterate exactly these.
        otherDeviceIds = allOtherDeviceIdsString != null ? allOtherDeviceIdsString.split(",") : new String[0];
        otherStores = new SettingsStore[otherDeviceIds.length];
        for (int i = 0; i < otherDeviceIds.length; ++i) {
            otherStores[i] = createDeviceStore(otherDeviceIds[i]);
        }
        // Adds one so the logged count includes this device.
        DebugLog.logDeviceCount(otherStores.length + 1);
    }

    /**
     * We don't know the name of what key have value up front, so we have to figure that out
     * on-the-fly.
     */
    public final String resolveKey(CloudSettingKey cloudSettingKey) {
        // NotInCloud keys skip migration and versioning and are used as given.
        if (cloudSettingKey.getType() == NotInCloud) {
            return cloudSettingKey.getKey();
        }
        // Migration runs before the version lookup, so a value still held locally reaches myStore
        // before any merge reads it.
        migrateLocal(cloudSettingKey.getKey(), cloudSettingKey.getValueClass());

        // The version count is the Max merge of the key's version-count key, with default 0.
        // Example: count 0 gives "score" and count 2 gives "score@2".
        Integer versionCount = getVersionCount(cloudSettingKey);
        String key = versionCount == 0 ? cloudSettingKey.getKey() : cloudSettingKey.getKey() + "@" + versionCount;
        // Marks older versions in myStore as unsynced. This calls getVersionCount a second time,
        // which runs the merge again.
        clearVersions(cloudSettingKey);

        return key;
    }

    public synchronized Comparable getValue(CloudSettingKey cloudSettingKey) {
        String key = resolveKey(cloudSettingKey);
        if (cloudSettingKey.getType() == NotInCloud) {
            // A local key that is absent yields the key's own default, not the type default.
            return (Comparable) readValueOrDefault(localStore, key, (Comparable) cloudSettingKey.getDefaultValue(), cloudSettingKey.getValueClass());
        } else {
            // The merge starts from the key's default. For Max and Latest that default is replaced
            // by the first store holding the key; Sum starts from zero.
            return computeCloudValue(cloudSettingKey.getType(), key, (Comparable) cloudSettingKey.getDefaultValue(), cloudSettingKey.getValueClass());
        }
    }

    /**
     * Type-specific zero values used when a stored key is read with no explicit default. Any other
     * class throws.
     */
    public final Object defaultValue(Class _c) {
        return _c == Integer.class ? Integer.valueOf(0) :
                _c == String.class ? "" :
                        _c == CounterValue.class ? CounterValue.ZERO :
                                _c == Boolean.class ? Boolean.FALSE :
                                        _c == Long.class ? 0L :
                                                _c ==  Float.class ? 0.0f :
                                                        _c == SaltedLong.class ? SaltedLong.DEFAULT :
                                                                _c == SaltedBoolean.class ? SaltedBoolean.DEFAULT :
                                                                        _c == SaltedFloat.class ? SaltedFloat.ZERO :
                                                                                throwRex("errrrr: " + _c);
    }

    /**
     * Declared to return Object so it can end the conditional chain in defaultValue and
     * readValueOrDefault. It always throws.
     */
    private static Object throwRex(String msg) {
        throw new RuntimeException(msg);
    }

    /** Update the value of the key. */
    @SuppressWarnings("unchecked")
    public synchronized void setValue(CloudSettingKey cloudSettingKey, Comparable comparable) {
        String key = resolveKey(cloudSettingKey);
        switch (cloudSettingKey.getType()) {
        case Latest:
            // Latest writes the value and then stamps "key@TS" with the current wall-clock millis.
            // LatestTimestampUpdater compares these stamps across devices.
            writeValue(myStore, key, comparable);
            touchTimestamp(key);
            break;
        case Max:
            // No timestamp is needed: the merge keeps the largest value. A value at or below one
            // held by another device is dropped from myStore on the next read.
            writeValue(myStore, key, comparable);
            break;
        case Sum:
            // Sum keys change only through addInt and addCounter, which add to this device's own
            // share.
            throw new UnsupportedOperationException("Not allowed to do set on SUM-type: " + cloudSettingKey.getKey());
        case NotInCloud:
            writeValue(localStore, key, comparable);
            break;
        }
    }

    /**
     * For Latest and Max this reads the merged value, writes merged plus delta, and returns a
     * fresh merge. Example: merged 5 with delta 3 writes 8. The cast to int requires an
     * Integer-valued key.
     */
    public synchronized int addInt(CloudSettingKey cloudSettingKey, int delta) {
        String key = resolveKey(cloudSettingKey);
        switch (cloudSettingKey.getType()) {
            case Latest:
            case Max: {
                setValue(cloudSettingKey, delta + (int) getValue(cloudSettingKey));
                return (int) getValue(cloudSettingKey);
            }
            // Adds only to this device's store. getValue later sums the non-zero shares of all
            // devices.
            case Sum: { return myStore.addInt(key, delta); }
            case NotInCloud: {
                // Uses the key's default as the starting value when the key is absent.
                return localStore.addIntOrDefault(key, delta, (Integer) cloudSettingKey.getDefaultValue());
            }
            default: {
                throw new RuntimeException(cloudSettingKey.getType().toString());
            }
        }
    }

    public synchronized CounterValue addCounter(CloudSettingKey cloudSettingKey, CounterValue delta) {
        String key = resolveKey(cloudSettingKey);
        switch (cloudSettingKey.getType()) {
            case Latest:
            case Max: {
                CounterValue currentValue = (CounterValue) getValue(cloudSettingKey);
                // Adds the two counters as ints and writes the sum as a new CounterValue through
                // setValue, so Latest also gets a fresh timestamp.
                setValue(cloudSettingKey, new CounterValue(delta.getAsInt() + currentValue.getAsInt()));

                return (CounterValue) getValue(cloudSettingKey);
            }
            case Sum: { return myStore.addCounter(key, delta, CounterValue.ZERO); }
            case NotInCloud: {
                return localStore.addCounter(key, delta, CounterValue.ZERO);
            }
            default: {
                throw new RuntimeException(cloudSettingKey.getType().toString());
            }
        }
    }

    /**
     * One merge pass over stores. result starts at the initial value, apply is called once per
     * store in order, and getResult then gives the merged value.
     */
    public abstract class CloudValueUpdater {
        public Object result;
        public String key;
        public Class valueClass;
        public boolean keySeen;

        public CloudValueUpdater(String key, Object result, Class valueClass) {
            this.key = key;
            this.valueClass = valueClass;
            this.result = result;
        }

        /**
         * Returns whether this store's value was taken into the result; a false return causes
         * writeTo on that store.
         */
        public abstract boolean accept(SettingsStore store, Object value, boolean firstAttempt);

        /**
         * By default, a store whose value was not taken loses the key.
         */
        public void writeTo(SettingsStore store) {
            store.remove(key);
        }

        public final void apply(SettingsStore store) {
            if (store == null) {
                throw new IllegalStateException("null3");
            }
            // Stores without the key are skipped entirely and do not use up firstAttempt.
            if (store.contains(key)) {
                Object value = readValue(store, key, valueClass);
                // keySeen marks that some earlier store already held the key, so firstAttempt
                // means "first store that holds the key".
                boolean taken = accept(store, value, !keySeen);
                keySeen = true;

                if (!taken) {
                    writeTo(store);
                }
            }
        }

        public final Object getResult() {
            return result;
        }

        public final void setResult(Object result) {
            this.result = result;
        }
    }

    /**
     * The first store holding the key replaces the initial value outright, so a large default
     * cannot win over stored values. Example: default 10 with stores holding 7 then 3 gives 7, and
     * 3 is removed from its store.
     */
    public class MaxUpdater extends CloudValueUpdater {
        public MaxUpdater(String key, Comparable result, Class valueClass) {
            super(key, result, valueClass);
        }

        @Override
        public boolean accept(SettingsStore store, Object value, boolean firstAttempt) {
            return acceptMax(store, (Comparable) value, firstAttempt);
        }

        public boolean acceptMax(SettingsStore store, Comparable value, boolean firstAttempt) {
            // Only a strictly greater value is taken. A value equal to the current result is not
            // taken and is removed from its store.
            if (firstAttempt || value.compareTo((Comparable) getResult()) > 0) {
                setResult(value);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sums the non-zero values of all stores starting from 0 and ignores firstAttempt. Stores
     * holding 0 lose the key.
     */
    public class IntSumUpdater extends CloudValueUpdater {
        public IntSumUpdater(String key) {
            super(key, 0, Integer.class);
        }

        @Override
        public boolean accept(SettingsStore store, Object value, boolean firstAttempt) {
            return acceptInt(store, (Integer)value, firstAttempt);
        }

        public boolean acceptInt(SettingsStore store, Integer value, boolean firstAttempt) {
            if (value != 0) {
                setResult(value + (int) getResult());
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Same as IntSumUpdater but adds CounterValue entries through add, starting from
     * CounterValue.ZERO.
     */
    public class CounterSumUpdater extends CloudValueUpdater {
        public CounterSumUpdater(String key) {
            super(key, CounterValue.ZERO, CounterValue.class);
        }

        @Override
        public boolean accept(SettingsStore store, Object value, boolean firstAttempt) {
            return acceptCounter(store, (CounterValue)value, firstAttempt);
        }

        public boolean acceptCounter(SettingsStore store, CounterValue value, boolean firstAttempt) {
            int nonZeroValue = value.getAsInt();
            if (nonZeroValue != 0) {
                CounterValue numericValue = (CounterValue) getResult();
                setResult(numericValue.add(nonZeroValue));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Keeps the value whose "key@TS" stamp is highest; a missing stamp reads as 0. The first store
     * holding the key is taken regardless of its stamp. Later stores are taken only with a
     * strictly newer stamp, so on a tie the earlier store wins.
     */
    public class LatestTimestampUpdater extends CloudValueUpdater {
        public long latest;
        public final String timestampKeyName;

        public LatestTimestampUpdater(String key, Object initialTimestamp, Class valueClass) {
            super(key, initialTimestamp, valueClass);
            this.timestampKeyName = timestampKeyOf(key);
        }

        @Override
        public boolean accept(SettingsStore store, Object value, boolean firstAttempt) {
            Long timestamp = (Long) readValueOrDefault(store, timestampKeyName, 0L, Long.class);
            if (firstAttempt || timestamp > latest) {
                latest = timestamp;
                setResult(value);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void writeTo(SettingsStore store) {
            super.writeTo(store);
            store.remove(timestampKeyName);
        }
    }

    /**
     * Merges the value of the key over the stores of all devices.
     */
    @SuppressWarnings("unchecked")
    public final Comparable computeCloudValue(CloudSettingsManagerIf.PrefKeyType type, String key, Comparable initialValue, Class valueClass) {
        CloudValueUpdater updater = createUpdater(type, key, initialValue, valueClass);
        for (SettingsStore store : otherStores) {
            updater.apply(store);
        }
        // Because myStore is applied last and ties keep the earlier store, this device's copy
        // loses any Max or Latest tie with another device and is removed.
        updater.apply(myStore); // Apply our copy last

        return (Comparable) updater.getResult();
    }

    /**
     * Sum ignores initialValue and always starts from zero. NotInCloud has no merge and throws.
     */
    public final CloudValueUpdater createUpdater(CloudSettingsManagerIf.PrefKeyType type, String key, Object initialValue, Class valueClass) {
        CloudValueUpdater updater = null;
        switch (type) {
            case Max:
                // Rejects a non-Comparable initial value here, before the MaxUpdater casts it in
                // acceptMax.
                if (!Comparable.class.isInstance(initialValue)) {
                    throw new IllegalArgumentException("non comparable class " + valueClass);
                }
                updater = new MaxUpdater(key, (Comparable) initialValue, valueClass);
                break;
            case Latest:
                updater =  new LatestTimestampUpdater(key, initialValue, valueClass);
                break;
            case Sum:
                if (valueClass == Integer.class) {
                    updater = new IntSumUpdater(key);
                } else if (valueClass == CounterValue.class) {
                    updater = new CounterSumUpdater(key);
                } else {
                    throw new IllegalStateException("Unexpected class: " + valueClass);
                }
                break;
            case NotInCloud:
                throw new IllegalStateException("Non-cloud pref");
        }
        return updater;
    }

    /**
     * Versioned keys get the suffix after the version, e.g. "score@2@TS".
     */
    public final String timestampKeyOf(String key) {
        return key + "@TS";
    }

    public final Integer getVersionCount(CloudSettingKey cloudSettingKey) {
        return (Integer) computeCloudValue(Max, cloudSettingKey.getVersionCountKey(), 0, Integer.class);
    }

    public final Object readValue(SettingsStore store, String key, Class _c) {
        return readValueOrDefault(store, key, defaultValue(_c), _c);
    }

    /**
     * A missing key returns defaultValue unchanged, even when it is null. A present key is read by
     * the getter for _c. A ClassCastException is rethrown as a RuntimeException that points to
     * missing type info.
     */
    public final Object readValueOrDefault(SettingsStore store, String key, Object defaultValue, Class _c) {
        try {
            if (!store.contains(key)) { return defaultValue; }
            // Null defaults become 0, false or 0.0f before they are unboxed for the primitive
            // getters.
            return _c == Integer.class ? store.getInt(key, (defaultValue != null ? (Integer) defaultValue : 0)) :
                    _c == String.class ? store.getString(key, (String) (defaultValue)) :
                            _c == CounterValue.class ? store.getCounter(key, (CounterValue) (defaultValue)) :
                                    _c == Boolean.class ? store.getBoolean(key, (defaultValue != null? (boolean) (Boolean) defaultValue : false)) :
                                            _c == Long.class ? readLong(store, key, defaultValue) :
                                                    _c ==  Float.class ? store.getFloat(key, defaultValue != null ?((Float) defaultValue) : 0.0f) :
                                                            _c == SaltedLong.class ? store.getSaltedLong(key, (SaltedLong) defaultValue) :
                                                                    _c == SaltedBoolean.class ? store.getSaltedBoolean(key, (SaltedBoolean) defaultValue) :
                                                                            _c == SaltedFloat.class ? store.getSaltedFloat(key, (SaltedFloat) defaultValue) :
                                                                                    throwRex("errrrr: " + key + " " + _c);
        } catch (ClassCastException e) {
            throw new RuntimeException("Missing type info? : " + key + " " + _c, e);
        }
    }

    /**
     * When hasTypeInfo is false and a long read throws ClassCastException, the value is read as an
     * int and widened. With type info the exception propagates.
     */
    private Object readLong(SettingsStore store, String key, Object defaultValue) {
        long defaultLongValue = defaultValue != null ? (Long) defaultValue : 0L;
        try {
            return store.getLong(key, defaultLongValue);
        } catch (ClassCastException e) {
            if (hasTypeInfo) { throw e; }
            // Support migration: the value may have been saved as Integer
            return (long) store.getInt(key, (int)defaultLongValue);
        }
    }

    /**
     * Copies a value once from localStore to myStore and then deletes the local copy.
     * Object-valued entries are copied through the typed getter that matches _c; other entries go
     * through readValue and writeValue.
     */
    public final void migrateLocal(String newKey, Class _c) {
        if (myStore == null || localStore == null) {
            throw new IllegalStateException(myStore + ", " + localStore);
        }
        // Runs only when myStore lacks the key, so an existing cloud value is never overwritten by
        // a local one.
        if (!myStore.contains(newKey) && localStore.contains(newKey)) {
            if (localStore.isObjectValue(newKey)) {
                if (_c.isAssignableFrom(CounterValue.class)) {
                    CounterValue oldValue = localStore.getCounter(newKey, CounterValue.ZERO);
                    myStore.putCounter(newKey, oldValue);
                } else if (_c.isAssignableFrom(SaltedLong.class)) {
                    myStore.putSaltedLong(newKey, localStore.getSaltedLong(newKey, SaltedLong.DEFAULT));
                } else if (_c.isAssignableFrom(SaltedBoolean.class)) {
                    myStore.putSaltedBoolean(newKey, localStore.getSaltedBoolean(newKey, SaltedBoolean.DEFAULT));
                } else if (_c.isAssignableFrom(SaltedFloat.class)) {
                    myStore.putSaltedFloat(newKey, localStore.getSaltedFloat(newKey, SaltedFloat.ZERO));
                } else {
                    throw new IllegalStateException("Unexpected " + _c.getName());
                }
            } else {
                writeValue(myStore, newKey, readValue(localStore, newKey, _c));
            }
            localStore.remove(newKey);
        }
    }

    /**
     * Stores the default value locally when a local-only key has no value yet.
     */
    public synchronized void putIfAbsentLocal(CloudSettingKey cloudSettingKey) {
        if (cloudSettingKey.getType() == NotInCloud) {
            String key = resolveKey(cloudSettingKey);
            SettingsStore store = localStore;
            if (!store.contains(key)) {
                writeValue(store, key, cloudSettingKey.getDefaultValue());
            }
        }
    }

    /**
     * Chooses the putter from the runtime class of value. A null value fails with a
     * NullPointerException at value.getClass(), since no instanceof test matches null.
     */
    public final void writeValue(SettingsStore store, String key, Object value) { // TODO ugly reflective generics
        if (value instanceof Integer) { store.putInt(key, (Integer) value);
        } else if (value instanceof String) { store.putString(key, (String)value);
        } else if (value instanceof CounterValue) { store.putCounter(key, (CounterValue)value);
        } else if (value instanceof Boolean) { store.putBoolean(key, (Boolean)value);
        } else if (value instanceof Long ) { store.putLong(key, (Long)value);
        } else if (value instanceof Float) { requireTypeInfo(); store.putFloat(key, (Float)value);
        } else if (value instanceof SaltedLong) { requireTypeInfo(); store.putSaltedLong(key, (SaltedLong) value);
        } else if (value instanceof SaltedBoolean) { store.putSaltedBoolean(key, (SaltedBoolean) value);
        } else if (value instanceof SaltedFloat) { requireTypeInfo(); store.putSaltedFloat(key, (SaltedFloat)value);
        } else {
            throw new RuntimeException("Unknown type " + key + "_" + value.getClass().getName());
        }
    }

    public final void requireTypeInfo() {
        if (!hasTypeInfo) {
            throw new IllegalStateException("Requires type info");
        }
    }

    /**
     * The stamp uses this device's wall clock, and LatestTimestampUpdater compares it with stamps
     * written on other devices.
     */
    public final void touchTimestamp(String key) {
        myStore.putLong(timestampKeyOf(key), System.currentTimeMillis());
    }

    /**
     * For debugging purposes, print more details about a setting
     * @param key the setting to print
     */
    public void setDebugPrintKey(CloudSettingKey key) {
        this.debugPrintKey = key;
    }

    @Override
    public String toString() {
        // Resolving the debug key here runs migration, merges and setSynced calls, so printing
        // changes store state. Values are read from freshly created stores for the other devices
        // only; myStore is not listed.
        StringBuilder builder = new StringBuilder();
        builder.append("CloudSettingsManagerAdapter{");
        builder.append("myDeviceId=");
        builder.append(myDeviceId);
        builder.append(",");

        if (debugPrintKey != null) {
            builder.append("debugPrintKey=");
            builder.append(debugPrintKey.getKey());
            builder.append(",");

            String key = resolveKey(debugPrintKey);
            builder.append("debugPrintKeyVersioned=");
            builder.append(key);
            builder.append(",");

            builder.append("otherDeviceIds={");
            for (String deviceId : otherDeviceIds) {
                SettingsStore store = createDeviceStore(deviceId);
                Object value = readValue(store, key, debugPrintKey.getValueClass());
                builder.append(deviceId);
                builder.append("=");
                //noinspection ConcatenationWithEmptyString
                builder.append(value + "");
                builder.append(",");
            }
        }

        builder.append('}');
        return builder.toString();
    }

    /**
     * Marks every version below the current count as unsynced in myStore, and for Latest keys
     * their stamps too. Example: a count of 2 marks "score" and "score@1".
     */
    public final void clearVersions(CloudSettingKey cloudSettingKey) {
        Integer versionCount = getVersionCount(cloudSettingKey);
        for (int i = 0; i < versionCount; ++i) {
            String key = i == 0 ? cloudSettingKey.getKey() : cloudSettingKey.getKey() + "@" + i;
            myStore.setSynced(key, false);
            if (cloudSettingKey.getType() == Latest) {
                String timestampKeyName = timestampKeyOf(key);
                myStore.setSynced(timestampKeyName, false);
            }
        }
    }
}
