/*
 * Reports the outcome of an ad load to the object that zzcvx.b returns for the held controller:
 * success passes true to its l, and failure passes false.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbxu;
import com.google.android.gms.internal.ads.zzcvx;
import com.google.android.gms.internal.ads.zzgfp;

public final class AdLoadCallback implements zzgfp {
    public final zzcvx adController;

    public AdLoadCallback(zzcvx adController) {
        this.adController = adController;
    }

    @Override
    public final void a(Object result) {
        zzbxu loadedAd = (zzbxu) result;
        // The delivered result is cast to zzbxu, so a result of any other type throws
        // ClassCastException before the call.
        zzcvx.b(adController).l(true);
    }

    @Override
    public final void b(Throwable error) {
        zzcvx.b(adController).l(false);
    }
}
