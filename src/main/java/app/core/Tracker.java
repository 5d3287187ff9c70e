package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import common.AnalyticsGate;

import dk.lantevik.aircontrol.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's analytics: named events sent as Google Analytics events, each event at most once
 * within its threshold time. Until init has run, and while the gate is closed, nothing is sent.
 */
public final class Tracker {
    public static final Tracker primary = new Tracker();
    public static final Tracker secondary = new Tracker();
    /**
     * instance is primary itself, not a third tracker.
     */
    public static final Tracker instance = primary;

    public com.google.android.gms.analytics.Tracker analytics;
    public final Map<String, Long> lastSent = new HashMap<String, Long>();

    public static void init(Context context) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        String trackingId = context.getString(R.string.ga_trackingId);
        primary.analytics = googleAnalytics.newTracker(trackingId);
        // Both trackers use the same tracking id but keep separate throttle maps.
        secondary.analytics = googleAnalytics.newTracker(trackingId);
    }

    /** Event names start with the edition. */
    public static String getPrefix() {
        return LicenseConfig.getInstance().isFull ? "ACFull_" : "AC_";
    }

    public void track(String name, int thresholdSeconds) {
        trackEvent(new Event(name, 1), thresholdSeconds);
    }

    /** Sends the event unless the same event was sent less than thresholdSeconds ago. */
    public synchronized void trackEvent(Event event, int thresholdSeconds) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so throttling is
        // unaffected by clock adjustments.
        long now = SystemClock.elapsedRealtime();
        Long last = lastSent.get(event.name);
        // The multiplication is done in long, which avoids int overflow for large thresholds. A
        // threshold of 0 or below never blocks.
        if (last != null && now - last < thresholdSeconds * 1000L) {
            return;
        }
        // The time is stored before send checks the gate, so an event dropped there still starts
        // its threshold.
        lastSent.put(event.name, now);
        // A tracked duration becomes the label, for example "duration 5s".
        send("game", event.name, event.duration >= 0 ? "duration " + event.duration + "s" : null, event.count);
    }

    /** Sends one hit per parameter: the event's name as category, the parameter's name as action. */
    public void logEvent(String name, EventParam... params) {
        // logEvent has no threshold, so every call sends.
        for (EventParam param : params) {
            send(name, param.name, param.label, param.value);
        }
    }

    public void send(String category, String action, String label, long value) {
        if (analytics == null || !AnalyticsGate.isEnabled()) {
            return;
        }
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setValue(value);
        if (label != null) {
            builder.setLabel(label);
        }
        analytics.send(builder.build());
    }

    public static class Event {
        public final String name;
        public final int count;
        /** Seconds, or -1 when none is tracked. */
        public final int duration;

        public Event(String name, int count) {
            this(name, count, -1);
        }

        public Event(String name, int count, int duration) {
            this.name = name;
            this.count = count;
            this.duration = duration;
        }
    }
}
