/*
 * Gives an AdCreationTask three ways to build an interstitial ad from one set of final fields:
 * context, ad size, ad unit id and request data. createLocal calls zzaw.t with the label
 * "interstitial" and returns a new zzew, createRemote hands the wrapped context and the fields to
 * the given client along with a fixed integer, and createFallback passes them through the ad
 * manager.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbrf;

/**
 * Creates an interstitial ad using an ad configuration.
 * 
 */
public final class InterstitialAdCreator extends AdCreationTask {
	public final zzq adSize;
    public final Context context;
    public final String adUnitId;
    public final zzaw adManager;
    public final zzbrf adRequestInfo;

    public InterstitialAdCreator(zzaw adManager, Context context, zzq adSize, String adUnitId,
    		zzbrf request) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequestInfo = request;
        this.adManager = adManager;
    }

    @Override
    public final Object createLocal() {
    	zzaw.t(context, "interstitial");
        return new zzew();
    }

    @Override
    public final Object createRemote(zzce client) {
        return client.s0(ObjectWrapper.F5(context), this.adSize, this.adUnitId, adRequestInfo, 241806000);
    }

    @Override
    public final Object createFallback() {
        return zzaw.b(adManager).c(context, adSize, adUnitId, adRequestInfo, 2);
    }
}
