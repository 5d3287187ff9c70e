/*
 * Shared predicate that accepts an int when zzavc.b returns a non-null result for it.
 */
package app.core;

import com.google.android.gms.internal.ads.zzavc;
import com.google.android.gms.internal.ads.zzhbu;

public final class KnownValueChecker implements zzhbu {
    public static final zzhbu INSTANCE = new KnownValueChecker();

    private KnownValueChecker() {
    }

    @Override
    public final boolean b(int value) {
        return zzavc.b(value) != null;
    }
}
