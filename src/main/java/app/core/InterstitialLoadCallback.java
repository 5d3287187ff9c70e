/*
 * MediationAdLoadCallback that reports an interstitial load result to a zzbsv listener. A non-null
 * ad is handed to zzbtr.x6 with the mediator, then listener.d() is called, and an
 * InterstitialAdForwarder wrapping the zzbrl is returned. A null ad is logged and reported through
 * listener.a, and null is returned. Failures passed to a(AdError) go to listener.h.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.internal.ads.zzbrl;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbtr;

public final class InterstitialLoadCallback implements MediationAdLoadCallback {
    public final zzbrl adapterListener;
    public final zzbsv listener;
    public final zzbtr mediator;

    public InterstitialLoadCallback(zzbtr mediador, zzbsv listener, zzbrl adapterListener) {
        this.listener = listener;
        this.adapterListener = adapterListener;
        this.mediator = mediador;
    }

    @Override
    public final Object onSuccess(Object obj) {
        InterstitialAdForwarder forwarder;
        MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd) obj;
        if (mediationInterstitialAd != null) {
            try {
                // If either call throws RemoteException, it is only logged, and the forwarder is
                // still created and returned.
                zzbtr.x6(this.mediator, mediationInterstitialAd);
                this.listener.d();
            } catch (RemoteException e) {
                zzm.e("", e);
            }
            forwarder = new InterstitialAdForwarder(this.adapterListener);
        } else {
            // A null ad counts as a failure even though onSuccess was called. The listener is
            // told, and null is returned whether or not that report throws.
            zzm.g("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                this.listener.a("Adapter returned null.");
                forwarder = null;
            } catch (RemoteException e2) {
                zzm.e("", e2);
                forwarder = null;
            }
        }
        return forwarder;
    }

    @Override
    public final void a(AdError adError) {
        try {
            // Forwards adError.d() rather than the AdError itself. A RemoteException is logged and
            // swallowed.
            this.listener.h(adError.d());
        } catch (RemoteException e) {
            zzm.e("", e);
        }
    }
}
