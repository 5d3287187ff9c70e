/*
 * Runnable that sends a Bundle of default event parameters, together with a zzo parameter object,
 * through the service returned by zzkx.y for the host. If there is no service, it logs a failure
 * and returns. If the call throws RemoteException, it logs the exception with the same message and
 * does not rethrow it.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzo;

public final class DefaultParamsSender implements Runnable {
    public final zzo params;
    public final Bundle defaultParams;
    public final zzkx host;

    public DefaultParamsSender(zzkx host, zzo eventParams, Bundle bundle) {
        this.params = eventParams;
        this.defaultParams = bundle;
        this.host = host;
    }

    @Override
    public final void run() {
        zzfl service = zzkx.y(this.host);
        // A null service leaves nothing to call v1 on, so the run stops after logging.
        if (service == null) {
            this.host.zzj().D().a("Failed to send default event parameters to service");
            return;
        }
        try {
            Preconditions.m(this.params);
            service.v1(this.defaultParams, this.params);
        } catch (RemoteException e) {
            this.host.zzj().D().b("Failed to send default event parameters to service", e);
        }
    }
}
