/*
 * Keeps seven collaborators given at construction in final fields: two sources, a loader, a tag,
 * an executor, callbacks and a tracker. It implements two interface methods by returning the
 * tracker (c) and the executor (g) unchanged.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.internal.ads.zzfej;
import com.google.android.gms.internal.ads.zzfel;
import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzfjx;

import java.util.concurrent.Executor;

public final class ServiceBundle implements zzfjx {
    public final zzfej primarySource;
    public final zzfel secondarySource;
    public final zzl loader;
    public final String tag;
    public final Executor executor;
    public final zzw callbacks;
    public final zzfjm tracker;

    /**
     * Stores every argument as given with no checks, so a null passed here is returned later by c
     * or g.
     */
    public ServiceBundle(
            zzfej primarySource,
            zzfel secondarySource,
            zzl loader,
            String tag,
            Executor executor,
            zzw callbacks,
            zzfjm tracker
    ) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.loader = loader;
        this.tag = tag;
        this.executor = executor;
        this.callbacks = callbacks;
        this.tracker = tracker;
    }

    @Override
    public final zzfjm c() { return tracker; }

    @Override
    public final Executor g() { return executor; }
}
