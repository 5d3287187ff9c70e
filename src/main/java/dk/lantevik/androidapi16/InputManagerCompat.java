/*
 * Registers an app-defined InputDeviceListener with the system InputManager on API 16 and up. It
 * does this by wrapping the listener in an adapter that implements the platform listener
 * interface. Below 16, registration is skipped and the listener receives no callbacks.
 */
package dk.lantevik.androidapi16;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;

import app.core.SdkInfo;

public class InputManagerCompat {

    @TargetApi(16)
    public static void setInputDeviceListener(InputDeviceListener l, Context context, Handler h) {
        if (SdkInfo.sdkVersion >= 16) {
            InputManager inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
            // Callbacks are delivered through the given Handler. Each call creates a new adapter,
            // so repeated calls register separate wrappers.
            inputManager.registerInputDeviceListener(new InputDeviceListenerV16(l), h);
        }

    }

    @SuppressLint("NewApi")
    public static class InputDeviceListenerV16 implements android.hardware.input.InputManager.InputDeviceListener {

        /**
         * Receives each added, changed or removed device id and forwards it unchanged to this
         * wrapped listener.
         */
        private final InputDeviceListener listener;

        @TargetApi(16)
        public InputDeviceListenerV16(InputDeviceListener l) {
            listener = l;
        }

        @Override
        public void onInputDeviceAdded(int deviceId) {
            listener.onInputDeviceAdded(deviceId);

        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            listener.onInputDeviceChanged(deviceId);

        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            listener.onInputDeviceRemoved(deviceId);

        }

    }
}
