package dk.lantevik.androidapi16;

/**
 * Told when an input device such as a game pad is added, changed or removed.
 */
public interface InputDeviceListener {
    /**
     * Each callback receives the platform's id for the device.
     */
    void onInputDeviceAdded(int deviceId);

    void onInputDeviceChanged(int deviceId);

    void onInputDeviceRemoved(int deviceId);
}
