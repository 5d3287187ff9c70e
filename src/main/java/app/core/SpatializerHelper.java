/*
 * Wraps the Android Spatializer from the audio service. create returns null when no AudioManager
 * is available. register attaches one state listener whose callbacks run on the given looper
 * through a Handler, and unregister detaches it and drops queued callbacks, after which register
 * may be called again. canBeSpatialized turns a format into an AudioFormat and asks the
 * Spatializer whether it can be spatialized with the given attributes.
 */
package app.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzan;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzk;
import com.google.android.gms.internal.ads.zzze;

import j$.util.Objects;

public final class SpatializerHelper {
    public final boolean immersive;
    public Spatializer.OnSpatializerStateChangedListener listener;
    public Handler handler;
    public final Spatializer spatializer;

    private SpatializerHelper(Spatializer spatializer) {
        this.spatializer = spatializer;
        // Computed once here and never refreshed; a level of 0 means the device has no
        // spatialization support.
        this.immersive = spatializer.getImmersiveAudioLevel() != 0;
    }

    public static SpatializerHelper create(Context context) {
        // The audio string is the name of the audio system service.
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return null;
        }
        return new SpatializerHelper(audioManager.getSpatializer());
    }

    public final void register(zzze callback, Looper looper) {
        // While a listener is registered, further calls do nothing, so their callback and looper
        // are ignored.
        if (this.listener == null && this.handler == null) {
            this.listener = new SpatializerStateListener(this, callback);
            Handler handler = new Handler(looper);
            this.handler = handler;
            Spatializer spatializer = this.spatializer;
            Objects.requireNonNull(handler);
            // handler::post acts as the executor, so state changes are delivered on the looper's
            // thread; requireNonNull makes a null handler fail before the method reference is
            // created.
            spatializer.addOnSpatializerStateChangedListener(handler::post, this.listener);
        }
    }

    public final void unregister() {
        Spatializer.OnSpatializerStateChangedListener onSpatializerStateChangedListener = this.listener;
        // Does nothing unless register has set both fields.
        if (onSpatializerStateChangedListener != null && this.handler != null) {
            this.spatializer.removeOnSpatializerStateChangedListener(onSpatializerStateChangedListener);
            Handler handler = this.handler;
            int i = zzgd.a;
            // Removes any state callbacks that were posted but have not run yet, so none arrive
            // after unregistering.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
            this.listener = null;
        }
    }

    public final boolean canBeSpatialized(zzk audioAttributes, zzan format) {
        int i = format.z;
        // For the eac3-joc MIME type with z equal to 16, the value 12 is passed to zzgd.B instead.
        if ("audio/eac3-joc".equals(format.m) && format.z == 16) {
            i = 12;
        }
        int channelMask = zzgd.B(i);
        // A zero mask cannot be described to the Spatializer, so the method answers false without
        // asking it.
        if (channelMask == 0) {
            return false;
        }
        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.A;
        // A value of -1 leaves the sample rate unset on the builder.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        return this.spatializer.canBeSpatialized(audioAttributes.a().a, builder.build());
    }

    public final boolean isAvailable() {
        return this.spatializer.isAvailable();
    }

    public final boolean isEnabled() {
        return this.spatializer.isEnabled();
    }

    public final boolean isImmersive() {
        return this.immersive;
    }
}
