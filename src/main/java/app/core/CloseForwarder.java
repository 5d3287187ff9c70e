/*
 * Adapts a zzbpn owner to the zzccp callback: c() forwards by calling j() on zzbpn.g(owner).
 */
package app.core;

import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzccp;

public final class CloseForwarder implements zzccp {
    public final zzbpn owner;

    public CloseForwarder(zzbpn zzbpn) {
        this.owner = zzbpn;
    }

    @Override
    public final void c() {
        zzbpn.g(this.owner).j();
    }
}
