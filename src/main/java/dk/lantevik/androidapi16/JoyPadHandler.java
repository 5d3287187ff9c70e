package dk.lantevik.androidapi16;

import android.view.InputDevice;
import android.view.MotionEvent;

import app.core.SdkInfo;

public class JoyPadHandler {
    // Minimum dead zone around the axis center, used when the device reports a smaller flat value.
    private static final float MINIMUM_FLAT = 0.175f;

    /**
     * historyPos below 0 reads the current sample, otherwise that history entry. The result is 0
     * inside the dead zone or when the device has no range for the axis.
     */
    public static float getCenteredAxis(MotionEvent event, int axis, int historyPos) {

        final InputDevice device = event.getDevice();
        final InputDevice.MotionRange range = device.getMotionRange(axis, event.getSource());
        // A joystick at rest does not always report an absolute position of
        // (0,0). Use the getFlat() method to determine the range of values
        // bounding the joystick axis center.
        if (range != null) {
            // For example, a device flat of 0.05 becomes 0.175, so 0.1 reads as 0 and 0.2 passes
            // through.
            final float flat = Math.max(range.getFlat(), MINIMUM_FLAT);
            final float value = historyPos < 0 ? event.getAxisValue(axis) : event.getHistoricalAxisValue(axis, historyPos);

            // Ignore axis values that are within the 'flat' region of the
            // joystick axis center.
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    public static boolean shouldHandleEvent(MotionEvent event) {
        // Only joystick-source move events on API 16 and above qualify; other actions are left to
        // other handlers.
        return SdkInfo.sdkVersion >= 16 && (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
