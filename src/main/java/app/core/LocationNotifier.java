/*
 * ListenerHolder notifier that casts each notified listener to LocationCallback and calls zzc on
 * the client's location client; failed notifications are ignored.
 */
package app.core;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

public final class LocationNotifier implements ListenerHolder.Notifier {
    public final LocationClient client;

    public LocationNotifier(LocationClient client) {
        this.client = client;
    }

    @Override
    public final void notifyListener(Object object) {
        LocationCallback callback1 = (LocationCallback)object;
        client.getLocationClient().zzc();
    }

    @Override
    public final void onNotifyListenerFailed() {}
}
