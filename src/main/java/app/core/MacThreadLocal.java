/*
 * Gives each thread its own Mac, built lazily on that thread's first get from the key template's
 * algorithm and initialized with its key, because a Mac keeps state between calls.
 */
package app.core;

import com.google.android.gms.internal.ads.zzgyn;
import com.google.android.gms.internal.ads.zzgza;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal {
    public final zzgza keyTemplate;

    public MacThreadLocal(zzgza keyTemplate) {
        this.keyTemplate = keyTemplate;
    }

    @Override // java.lang.ThreadLocal
    public final Mac initialValue() {
        try {
            Mac mac = (Mac) zzgyn.c.a(zzgza.b(this.keyTemplate));
            mac.init(zzgza.c(this.keyTemplate));
            return mac;
        } catch (GeneralSecurityException e) {
            // initialValue cannot throw checked exceptions, so a setup failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
