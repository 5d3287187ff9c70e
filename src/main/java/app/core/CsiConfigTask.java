/*
 * Builds a zzbes from two values taken from its owner, then, while holding a lock object also
 * taken from the owner, calls zzu.g and passes the zzbes to zzbev.a. An IllegalArgumentException
 * from that step is logged as a failure to configure the CSI reporter instead of being thrown.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzbes;
import com.google.android.gms.internal.ads.zzbev;
import com.google.android.gms.internal.ads.zzcby;

/**
 * Configures the CSI reporter of its owner.
 */
public final class CsiConfigTask extends zzb {

    public final zzcby owner;

    public CsiConfigTask(zzcby zzcby) {
        this.owner = zzcby;
    }

    @Override
    public final void a() {
        zzcby owner = this.owner;
        zzbes zzbes = new zzbes(zzcby.d(owner), zzcby.k(owner).a);
        synchronized (zzcby.n(this.owner)) {
            try {
                zzu.g();
                zzbev.a(zzcby.g(this.owner), zzbes);
            } catch (IllegalArgumentException e) {
                zzm.h("Cannot config CSI reporter.", e);
            }
        }
    }
}
