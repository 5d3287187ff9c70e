// Stand-in for Google Analytics v4's Tracker: a hit is written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public final String trackingId;
    public long sessionTimeout;
    public boolean autoActivityTracking;
    public boolean exceptionReporting;
    public boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Setters only store their value; unlike the real tracker, no session times out and no
     * exception is reported.
     */
    public void setSessionTimeout(long seconds) {
        sessionTimeout = seconds;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " " + hit);
    }
}
