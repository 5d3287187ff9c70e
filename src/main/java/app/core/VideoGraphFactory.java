/*
 * Creates a media3 previewing single-input video graph factory through reflection, handing it the
 * stored zzdr, and delegates a to it.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcu;
import com.google.android.gms.internal.ads.zzcv;
import com.google.android.gms.internal.ads.zzdq;
import com.google.android.gms.internal.ads.zzdr;
import com.google.android.gms.internal.ads.zzdt;
import com.google.android.gms.internal.ads.zzt;
import com.google.android.gms.internal.ads.zzw;

import java.util.List;
import java.util.concurrent.Executor;

public final class VideoGraphFactory implements zzcu {

    public final zzdr frameProcessorFactory;

    public VideoGraphFactory(zzdr frameProcessorFactory) {
        this.frameProcessorFactory = frameProcessorFactory;
    }

    @Override
    public final zzcv a(Context context, zzt outputInfo, zzw viewProvider, zzdt listener, Executor executor, List list, long offset) {
        try {
            try {
                // Loading the class by name means a missing effect module shows up here as an
                // exception rather than at class load.
                Class<?> cls = Class.forName("androidx.media3.effect.PreviewingSingleInputVideoGraph$Factory");
                zzdr factory = this.frameProcessorFactory;
                return ((zzcu) cls.getConstructor(zzdr.class).newInstance(factory)).a(context, outputInfo, viewProvider, listener, executor, list, 0L);
            } catch (Exception e) {
                // Any failure, including a missing class or constructor, becomes a zzdq unless it
                // already is one.
                throw (e instanceof zzdq ? (zzdq) e : new zzdq(e, -9223372036854775807L));
            }
        } catch (Throwable thrown) {
            // The outer catch rethrows that zzdq, or any error, unchanged through sneakyThrow, so
            // it escapes without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
