/*
 * Singleton zzhbu whose b(int) accepts an int exactly when zzhid.b returns non-null for it. The
 * private constructor leaves INSTANCE as the only instance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzhbu;
import com.google.android.gms.internal.ads.zzhid;

public final class KnownValueFilter implements zzhbu {
    public static final zzhbu INSTANCE = new KnownValueFilter();

    private KnownValueFilter() {
    }

    @Override // com.google.android.gms.internal.ads.zzhbu
    public final boolean b(int i) {
        return zzhid.b(i) != null;
    }
}
