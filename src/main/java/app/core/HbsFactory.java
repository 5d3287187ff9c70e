/*
 * Implements zzhbt by passing b's argument straight to zzhgc.b and returning its result.
 */
package app.core;

import com.google.android.gms.internal.ads.zzhbs;
import com.google.android.gms.internal.ads.zzhbt;
import com.google.android.gms.internal.ads.zzhgc;

public final class HbsFactory implements zzhbt {
    @Override
    public final zzhbs b(int i) {
        return zzhgc.b(i);
    }
}
