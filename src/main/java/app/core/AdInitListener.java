/*
 * Extends zzcz; the constructor keeps no reference to its argument and e3 has an empty body.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzcz;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdya;

public final class AdInitListener extends zzcz {
    public AdInitListener(zzdya listener) {
    }

    @Override
    public final void e3(zze initStatus) {
    }
}
