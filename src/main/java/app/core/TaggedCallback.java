/*
 * zzgfp callback that, in a, casts the value to zzchd and calls Q with the stored source string
 * and sink; b ignores the error. The provider argument is not stored.
 */
package app.core;

import com.google.android.gms.internal.ads.zzblp;
import com.google.android.gms.internal.ads.zzchd;
import com.google.android.gms.internal.ads.zzdqs;
import com.google.android.gms.internal.ads.zzgfp;

public final class TaggedCallback implements zzgfp {
    public final String source;
    public final zzblp sink;


    public TaggedCallback(zzdqs provider, String source, zzblp sink) {
        this.source = source;
        this.sink = sink;
    }

    @Override
    public final void a(Object codec) {
        ((zzchd) codec).Q(this.source, this.sink);
    }

    @Override
    public final void b(Throwable error) {
    }
}
