/*
 * Forwards each file descriptor received through x0 unchanged to the listener given at
 * construction.
 */
package app.core;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.zzbne;
import com.google.android.gms.internal.ads.zzccn;

public final class ParcelDescriptorCallback extends zzbne {
    public final zzccn listener;

    public ParcelDescriptorCallback(ParcelHost host, zzccn listener) {
        this.listener = listener;
    }

    @Override
    public final void x0(ParcelFileDescriptor parcelFileDescriptor) {
        this.listener.b(parcelFileDescriptor);
    }
}
