/*
 * Acts as a pass-through activity for the ad notification: it records the click in the primary
 * settings store, opens the app's store listing through a market URI, sends an analytics event if
 * allowed, and closes itself without showing any layout.
 */
package dk.lantevik.aircontrol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import common.AnalyticsGate;
import common.ErrorReporter;

import dk.lantevik.resources.SettingsHolder;

public class AwesomeOwlNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the settings write so that access comes after the shared setup, because
        // getPrimary throws IllegalStateException when no primary store is set.
        AirControlActivity.setup(getBaseContext());
        SettingsHolder.getPrimary().putBoolean("AC2_CLICK_NOTI_AD", true);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fourpixels.awesomeowl")));
        // Any exception from building or sending the hit goes to the error reporter, so analytics
        // cannot break the click flow.
        if(AnalyticsGate.isEnabled()){
            try{
                if(!AnalyticsGate.isEnabled()){
                    throw new IllegalStateException("disabled");
                }
                final Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
                // The timeout is in seconds, so 300 is five minutes.
                tracker.setSessionTimeout(300);
                tracker.enableAutoActivityTracking(true);
                tracker.enableExceptionReporting(true);
                tracker.enableAdvertisingIdCollection(true);
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                tracker.send(eventBuilder.setCategory("ads").setAction("awesome_owl")
                        .setLabel("clicked").setValue(1).build());

            }catch(Exception e){
                ErrorReporter.report(e);
            }
        }
        // Reached whether or not analytics succeeded, so the activity does not stay open after
        // launching the listing.
        finish();
    }
}
