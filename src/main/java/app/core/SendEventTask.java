/*
 * Runnable that sends the stored zzbd and event string to the measurement service through n4 and
 * hands the returned bytes to the callback through h().S. The service comes from zzkx.y; a null
 * service or a RemoteException is logged.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdg;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkx;

public final class SendEventTask implements Runnable {
    public final zzbd eventResult;
    public final String event;
    public final zzdg eventCallback;
    public final zzkx connection;

    public SendEventTask(zzkx connection, zzbd eventResult, String event, zzdg eventCallback) {
        this.eventResult = eventResult;
        this.event = event;
        this.eventCallback = eventCallback;
        this.connection = connection;
    }

    @Override
    public final void run() {
        // Stays null unless n4 returns, so the callback receives null on any failure.
        byte[] result = null;

        try {
            try {
                zzfl service1 = zzkx.y(this.connection);
                if(service1 == null) {
                    this.connection.zzj().D().a("Discarding data. Failed to send event to service to bundle");
                    return;
                }

                result = service1.n4(this.eventResult, this.event);
                // Runs only after n4 returns normally.
                zzkx.o0(this.connection);
            } catch(RemoteException remoteException) {
                this.connection.zzj().D().b("Failed to send event to the service to bundle", remoteException);
            }
        } finally {
            // The finally block delivers to the callback on every path, including the early return
            // when no service is available.
            this.connection.h().S(this.eventCallback, result);
        }
    }
}
