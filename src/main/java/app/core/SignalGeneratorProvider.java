/*
 * Builds an object in one of three ways: null as the fallback, through a given zzce client, or by
 * loading the named creator class remotely. The context is wrapped with ObjectWrapper and passed
 * with the zzbrf factory and a fixed number. The owner argument is not kept.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.util.client.zzp;
import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbrf;
import com.google.android.gms.internal.ads.zzcbi;
import com.google.android.gms.internal.ads.zzcbj;

public final class SignalGeneratorProvider extends RemoteObjectCreator {
    public final Context context;
    public final zzbrf factory;

    public SignalGeneratorProvider(zzaw owner, Context context, zzbrf factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public final Object createFallback() {
        return null;
    }

    @Override
    public final Object createWithClient(zzce client) {
        return client.B2(ObjectWrapper.wrap(this.context), this.factory, 241806000);
    }

    @Override
    public final Object createRemotely() {
        IObjectWrapper wrapper = ObjectWrapper.wrap(this.context);
        try {
            // Loading errors, RemoteException and NullPointerException all produce null, the same
            // result as createFallback.
            return ((zzcbj) zzq.b(this.context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", zzcbi::v6)).Y(wrapper, this.factory, 241806000);
        } catch (zzp | RemoteException | NullPointerException e) {
            return null;
        }
    }
}
