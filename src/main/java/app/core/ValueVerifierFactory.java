/*
 * zzhbt whose b(int) returns whatever zzhfy.b returns for the same int, delegating every lookup.
 */
package app.core;

import com.google.android.gms.internal.ads.zzhbs;
import com.google.android.gms.internal.ads.zzhbt;
import com.google.android.gms.internal.ads.zzhfy;

public final class ValueVerifierFactory implements zzhbt {
    public ValueVerifierFactory() {
    }

    @Override // com.google.android.gms.internal.ads.zzhbt
    public final zzhbs b(int i) {
        return zzhfy.b(i);
    }
}
