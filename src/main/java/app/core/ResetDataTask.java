/*
 * Runnable that asks the measurement service to reset data using the stored zzo. It gets the
 * service through zzkx.y, logs and returns when that is null, and otherwise calls A0, logging a
 * RemoteException instead of throwing it.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzo;

public final class ResetDataTask implements Runnable {
    public final zzo commandResult;
    public final zzkx connection;

    public ResetDataTask(zzkx connection, zzo commandResult) {
        this.commandResult = commandResult;
        this.connection = connection;
    }

    @Override
    public final void run() {
        zzfl service1 = zzkx.y(this.connection);
        if (service1 == null) {
            this.connection.zzj().D().a("Failed to reset data on the service: not connected to service");
            return;
        }

        try {
            Preconditions.checkNotNull(this.commandResult);
            service1.A0(this.commandResult);
        } catch(RemoteException commandException) {
            this.connection.zzj().D().b("Failed to reset data on the service: remote exception", commandException);
        }

        // Reached after success or a logged remote exception, but not when the service was
        // missing.
        zzkx.o0(this.connection);
    }
}
