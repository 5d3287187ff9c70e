/*
 * Handles a broadcast by running the app's shared setup, logging, and reading whether the ad is
 * stored as already shown; it only logs that flag and changes nothing else.
 */
package dk.lantevik.aircontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import common.AppConstants;

import dk.lantevik.resources.SettingsHolder;

public class AwesomeOwlAdBroadCastReceiver extends BroadcastReceiver {

    private final boolean enabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ExampleStudio", "Nootification: " + AppConstants.TAG + " activateddddd");
        AirControlActivity.setup(context);

        Log.e("ExampleStudio", "Nootification: " + AppConstants.TAG + " activated");

        // The flag defaults to false when the key is absent, and getPrimary throws
        // IllegalStateException if no primary store is set.
        boolean alreadyShown = SettingsHolder.getPrimary().getBoolean("PREF_KEY_HAS_SHOWN_AWESOMEOWL_ADdddd", false);
        Log.e("ExampleStudio", "Nootification: " + AppConstants.TAG + " shownBeforeeee=" + alreadyShown);
    }
}
