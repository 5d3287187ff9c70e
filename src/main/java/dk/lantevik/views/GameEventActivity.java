/*
 * Extends GameActivity by forwarding start, resume, pause, stop and destroy to registered
 * LifecycleListeners, but only once initialize() has been called; until then the first four are
 * skipped and optionally logged. onCreate() resets initialized to false, so each instance must
 * call initialize() itself after setup. Every dispatch iterates a copy of the list, so a listener
 * may register another during a callback; the new one is first notified on the next event.
 */
package dk.lantevik.views;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.common.collect.Lists;

import app.core.DebugFlags;
import app.core.LifecycleListener;

import java.util.Iterator;
import java.util.List;

public abstract class GameEventActivity extends GameActivity {

    public final List lifecycleListeners = Lists.newArrayList();
    public boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Listeners are kept in registration order and duplicates are allowed, so a listener added
     * twice is called twice per event.
     */
    public final void addLifecycleListener(LifecycleListener listener) {
        this.lifecycleListeners.add(listener);
    }

    public void initialize() {
        this.initialized = true;
        // Catches listeners up: if the activity is already paused, as it is before the first
        // onResume(), each listener gets onPause() now; nothing is sent when the activity is
        // finishing.
        if (this.isPaused() && !this.isFinishing())
        {
            Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

            while (iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) iterator.next();
                listener.onPause();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialized = false;

        // On every API level except 26 (O), a fixed landscape request is widened to sensor
        // landscape so either landscape rotation is allowed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the other callbacks, destroy is forwarded even when initialize() was never
        // called.
        Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

        while (iterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) iterator.next();
            listener.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.initialized) {
            Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

            while (iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) iterator.next();
                listener.onPause();
            }
        } else if (DebugFlags.warningsEnabled) {
            DebugFlags.log("FourPixels", "GameEventActivity.onPause - not yet initialised");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.initialized) {
            Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

            while (iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) iterator.next();
                listener.onResume();
            }
        } else if (DebugFlags.warningsEnabled) {
            DebugFlags.warn("FourPixels", "GameEventActivity.onResume - not yet initialised");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.initialized) {
            Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

            while (iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) iterator.next();
                listener.onStart();
            }
        } else if (DebugFlags.warningsEnabled) {
            DebugFlags.log("FourPixels", "GameEventActivity.onStart - not yet initialised");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.initialized) {
            Iterator iterator = Lists.newArrayList(this.lifecycleListeners).iterator();

            while (iterator.hasNext()) {
                LifecycleListener listener = (LifecycleListener) iterator.next();
                listener.onStop();
            }
        } else if (DebugFlags.warningsEnabled) {
            DebugFlags.warn("FourPixels", "GameEventActivity.onStop - not yet initialised");
        }

    }
}
