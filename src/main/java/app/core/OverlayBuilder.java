/*
 * Builder for an OverlayRequest: methods a to d each store one value (activity, overlay, ad unit
 * id, target URL) and return this for chaining, and e builds the request. Only the activity is
 * required: a rejects null with a NullPointerException, and e throws IllegalStateException if it
 * was never set. The other three may stay null.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.internal.ads.zzegl;
import com.google.android.gms.internal.ads.zzegm;

public final class OverlayBuilder extends zzegl {
    public Activity activity;
    public zzm overlay;
    public String adUnitId;
    public String targetUrl;

    @Override
    public final zzegl a(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("Null activity");
        }
        this.activity = activity;
        return this;
    }

    @Override
    public final zzegl b(zzm zzm) {
        this.overlay = zzm;
        return this;
    }

    @Override
    public final zzegl c(String str) {
        this.adUnitId = str;
        return this;
    }

    @Override
    public final zzegl d(String str) {
        this.targetUrl = str;
        return this;
    }

    @Override
    public final zzegm e() {
        Activity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Missing required properties: activity");
        }
        return new OverlayRequest(activity, this.overlay, this.adUnitId, this.targetUrl, null);
    }
}
