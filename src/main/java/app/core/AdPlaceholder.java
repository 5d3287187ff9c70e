/*
 * Declares an empty subclass that adds no fields or behavior to its base.
 */
package app.core;

import com.google.android.gms.internal.ads.zzgeh;

public class AdPlaceholder extends zzgeh {
}
