/*
 * Takes a result delivered through the zzgfp callback and routes it on the j0 flag of
 * adWebView.f(). When that flag is false, the string goes to adLoader.i only if config flag ba is
 * on, adLoader is non-null and zzcqd.j accepts it; otherwise it goes to responseHandler.c with a
 * null second argument. When the flag is true, a zzegb event is built from zzu.b().a(), a string
 * from adWebView.o(), the result and a mode of 1 or 2, and is passed to requestQueue.d.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzbep;
import com.google.android.gms.internal.ads.zzchd;
import com.google.android.gms.internal.ads.zzcqd;
import com.google.android.gms.internal.ads.zzefz;
import com.google.android.gms.internal.ads.zzegb;
import com.google.android.gms.internal.ads.zzfoe;
import com.google.android.gms.internal.ads.zzgfp;

public final class SignalCallback implements zzgfp {
    public final zzchd adWebView;
    public final zzcqd adLoader;
    public final zzfoe responseHandler;
    public final zzefz requestQueue;

    public SignalCallback(zzchd webView, zzcqd signalsHttpClient, zzfoe responseHandler, zzefz requestQueue) {
        adWebView = webView;
        adLoader = signalsHttpClient;
        this.responseHandler = responseHandler;
        this.requestQueue = requestQueue;
    }

    @Override
    public final void a(Object blobUrl) {
        // The cast assumes every result is a String; any other type throws ClassCastException
        // here.
        String blobUrlText = (String) blobUrl;
        if (!adWebView.f().j0) {
            if ((Boolean) zzba.c().a(zzbep.ba) && adLoader != null && zzcqd.j(blobUrlText)) {
                adLoader.i(blobUrlText, responseHandler, zzay.e());
            } else {
                responseHandler.c(blobUrlText, null);
            }
            return;
        }
        long startTimeMillis = zzu.b().a();
        String originalAdUnit = adWebView.o().b;
        // Mode is 2 whenever zzu.q().a(context) holds; otherwise it is 2 only when both config
        // flag x6 and f().T are true, else 1.
        int cookieOrStorage;
        if (!zzu.q().a(adWebView.getContext())) {
            cookieOrStorage = ((Boolean) zzba.c().a(zzbep.x6) && adWebView.f().T) ? 2 : 1;
        } else {
            cookieOrStorage = 2;
        }
        zzegb event = new zzegb(startTimeMillis, originalAdUnit, blobUrlText, cookieOrStorage);
        requestQueue.d(event);
    }

    /**
     * Failures are ignored, so no field is called on this path.
     */
    @Override
    public final void b(Throwable report) {
    }

}
