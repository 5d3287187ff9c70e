/*
 * Interface exposing a kind, a value, and whether the provider is enabled.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzle;

public interface ValueProvider {
    zzkt getKind();

    zzle getValue();

    boolean isEnabled();
}
