package app.core;

/**
 * The settings store as the highscore code reads it: the primary store, with this install's
 * device id.
 */
public interface Settings extends SettingsStore {
    /**
     * Identifies this install to the highscore code.
     */
    String getDeviceId();
}
