/*
 * Runs one attempt to pass a conditional user property to the service returned by zzkx.y, and
 * picks the call from flags fixed at construction. If no service comes back, the attempt is logged
 * and the data is dropped. With sendWithClientInfo set, the work goes to the appMeasurement's H
 * method. Otherwise it is decided by whether timedProperty's a field is empty. A RemoteException
 * is logged and not rethrown, and zzkx.o0 follows each attempt that found a service.
 */
package app.core;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzo;

public final class ConditionalPropertySender implements Runnable {
    public final boolean sendWithClientInfo;
    public final zzo clientInfo;
    public final boolean dropEventData;
    public final zzae conditionalProperty;
    public final zzae timedProperty;
    public final zzkx appMeasurement;

    public ConditionalPropertySender(zzkx appMeasurement, boolean withClientInfo, zzo clientInfo, boolean dropEventData, zzae conditionalProperty, zzae timedProperty) {
        this.sendWithClientInfo = withClientInfo;
        this.clientInfo = clientInfo;
        this.dropEventData = dropEventData;
        this.conditionalProperty = conditionalProperty;
        this.timedProperty = timedProperty;
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final void run() {
        zzfl service = zzkx.y(this.appMeasurement);
        if (service == null) {
            this.appMeasurement.zzj().D().a("Discarding data. Failed to send conditional user property to service");
        } else {
            if (sendWithClientInfo) {
                // clientInfo is required on this path even when dropEventData makes the property
                // argument null.
                Preconditions.checkNotNull(clientInfo);
                this.appMeasurement.H(service, dropEventData ? null : conditionalProperty, clientInfo);
            } else {
                try {
                    // An empty a field on timedProperty sends the property together with
                    // clientInfo, which must then be non-null; any other value sends the property
                    // alone.
                    if (TextUtils.isEmpty(timedProperty.a)) {
                        Preconditions.checkNotNull(clientInfo);
                        service.w2(conditionalProperty, clientInfo);
                    } else {
                        service.j3(conditionalProperty);
                    }
                } catch (RemoteException e) {
                    appMeasurement.zzj().D().b("Failed to send conditional user property to the service", e);
                }
            }
            // Runs after both branches, including when the remote call threw, but not when no
            // service was found.
            zzkx.o0(this.appMeasurement);
        }
    }
}
