/*
 * Handles the result of one request that belongs to a zzekp owner. On success it passes the zzelg
 * result and this request's zzfgt config to the object that zzekp.a returns. On failure it passes
 * the error and config to the same object. In both cases it then asks that object for a next
 * config and hands any non-null one to zzekp.c.
 */
package app.core;

import com.google.android.gms.internal.ads.zzekp;
import com.google.android.gms.internal.ads.zzelg;
import com.google.android.gms.internal.ads.zzfgt;
import com.google.android.gms.internal.ads.zzgfp;

public final class AdRequestCallback2 implements zzgfp {
    public final zzfgt adConfig;
    public final zzekp owner;

    public AdRequestCallback2(zzekp owner, zzfgt adConfig) {
        this.adConfig = adConfig;
        this.owner = owner;
    }

    @Override // com.google.android.gms.internal.ads.zzgfp
    public final void a(Object obj) {
        // All work holds the owner's monitor, so callbacks for sibling requests on the same owner
        // run one at a time.
        synchronized (this.owner) {
            zzfgt config = this.adConfig;
            zzekp requestOwner = this.owner;
            zzekp.a(requestOwner).c((zzelg) obj, config);
            zzfgt next = zzekp.a(this.owner).a();
            if (next != null) {
                zzekp.c(this.owner, next);
            }
        }
    }

    @Override // com.google.android.gms.internal.ads.zzgfp
    public final void b(Throwable error) {
        synchronized (this.owner) {
            zzekp requestOwner = this.owner;
            zzekp.a(requestOwner).b(error, this.adConfig);
            zzfgt next = zzekp.a(this.owner).a();
            // When w0 is set, a failure drains every remaining config until a() returns null.
            // Otherwise at most one next config is started, as on success.
            if (this.adConfig.w0) {
                while (next != null) {
                    zzekp.c(this.owner, next);
                    next = zzekp.a(this.owner).a();
                }
            } else if (next != null) {
                zzekp.c(this.owner, next);
            }
        }
    }
}
