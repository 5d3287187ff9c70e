/*
 * Relays full-screen content events of an interstitial ad to a mediation interstitial listener,
 * passing the stored adapter with each event so the listener knows which adapter sent it.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialAdCallback extends FullScreenContentCallback {

    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public InterstitialAdCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationInterstitialListener;
    }

    /**
     * Forwards this event to the listener's p method, passing the adapter.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void b() {
        this.listener.p(this.adapter);
    }

    /**
     * Forwards this event to the listener's s method, also with the adapter.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void e() {
        this.listener.s(this.adapter);
    }
}
