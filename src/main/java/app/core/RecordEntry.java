/*
 * Mutable holder pairing a zzaez payload with an int index and a long timestamp.
 */
package app.core;

import com.google.android.gms.internal.ads.zzaez;

public final class RecordEntry {
    public zzaez payload;
    public int index;
    public long timestamp;
}
