/*
 * Finishes an ad request once its string result arrives. Both paths pull the same four pieces from
 * the requester through zzcqp's static accessors, build a request with factory.d, and hand it to
 * sink.a. They differ only in the value argument: the result string on success, null on failure.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcqp;
import com.google.android.gms.internal.ads.zzfgt;
import com.google.android.gms.internal.ads.zzfhf;
import com.google.android.gms.internal.ads.zzfia;
import com.google.android.gms.internal.ads.zzfoa;
import com.google.android.gms.internal.ads.zzgfp;

import java.util.List;

public final class AdRequestCallback implements zzgfp {
    public final String adUnitId;
    public final zzcqp requester;

    public AdRequestCallback(zzcqp requester, String adUnitId) {
        this.adUnitId = adUnitId;
        this.requester = requester;
    }

    @Override
    public final void a(Object result) {
        zzcqp requester = this.requester;
        String adUnitId = this.adUnitId;
        // A non-String result throws ClassCastException here, so nothing reaches the sink.
        String value = (String) result;
        zzcqp.i(requester).a(zzcqp.l(requester).d(zzcqp.e(requester), zzcqp.d(requester), false, adUnitId, value, zzcqp.C(requester)));
    }

    @Override
    public final void b(Throwable error) {
        zzcqp requester = this.requester;
        zzfia sink = zzcqp.i(requester);
        zzfoa factory = zzcqp.l(requester);
        zzfhf request = zzcqp.e(requester);
        zzfgt config = zzcqp.d(requester);
        List extras = zzcqp.C(requester);
        // The failure path still delivers a request, with null in the value slot where success
        // passes the result string.
        sink.a(factory.d(request, config, false, adUnitId, null, extras));
    }
}
