/*
 * Callable that produces a zzbxz for one Context, reading and writing CachedInfoEntry values keyed
 * by that Context through get and put on zzbyc.a(cache). A recent enough entry seeds a new zzbxy
 * with its stored info. Otherwise a zzbxy is built from the context alone. Either way, the fresh
 * result is stored back and returned.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzbfz;
import com.google.android.gms.internal.ads.zzbxy;
import com.google.android.gms.internal.ads.zzbxz;
import com.google.android.gms.internal.ads.zzbyc;

import java.util.concurrent.Callable;

public final class CachedInfoLoader implements Callable {
    public final zzbyc cache;
    public final Context context;

    public CachedInfoLoader(zzbyc cache, Context context) {
        this.context = context;
        this.cache = cache;
    }

    @Override
    public final Object call() {
        CachedInfoEntry cached = (CachedInfoEntry) zzbyc.a(this.cache).get(this.context);
        zzbxz result;
        // The entry is reused only while its timestamp plus the Long from zzbfz.a.e() is at least
        // zzu.b().a(). For example, timestamp 1000 plus 500 passes against 1400 but fails against
        // 1600. A null entry always takes the else branch.
        if (cached != null && ((Long) zzbfz.a.e()).longValue() + cached.timestamp >= zzu.b().a()) {
            Context context = this.context;
            zzbxy other = new zzbxy(context, cached.info);
            result = other.a();
        } else {
            result = new zzbxy(this.context).a();
        }
        // This runs on both paths, so every call replaces this context's entry, even when the old
        // one was reused.
        zzbyc.a(this.cache).put(this.context, new CachedInfoEntry(this.cache, result));
        return result;
    }
}
