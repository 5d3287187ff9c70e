/*
 * On a connection failure, clears state on the client while holding the lock object from zzbcu.e,
 * then wakes every thread waiting on that object.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbcu;

public final class ConnectionFailedListener implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final zzbcu client;

    public ConnectionFailedListener(zzbcu client) {
        this.client = client;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Holding this monitor makes the clearing and the wake-up one step for threads that
        // synchronize on the same object.
        synchronized (zzbcu.e(this.client)) {
            zzbcu.k(this.client, null);
            if (zzbcu.c(this.client) != null) {
                zzbcu.f(this.client, null);
            }
            // notifyAll needs this same monitor, which the block holds; without it the call throws
            // IllegalMonitorStateException.
            zzbcu.e(this.client).notifyAll();
        }
    }
}
