/*
 * Describes one track's samples as parallel arrays of offsets, sizes, timestamps and flags, with
 * format, track id and duration. It finds the nearest sample whose lowest flag bit is set,
 * searching back or forward from a time.
 */
package app.core;

import com.google.android.gms.internal.ads.zzakp;
import com.google.android.gms.internal.ads.zzeq;
import com.google.android.gms.internal.ads.zzgd;

public final class SampleTable {
    public final zzakp format;
    public final long[] offsets;
    public final int trackId;
    public final int sampleCount;
    public final int[] sizes;
    public final long[] timestamps;
    public final int[] flags;
    public final long durationUs;

    public SampleTable(zzakp format, long[] offsets, int[] sizes, int trackId,
                       long[] timestamps, int[] flags, long durationUs) {
        // Each check compares an array's length with timestamps' length; sampleCount is then taken
        // from offsets.
        zzeq.d(sizes.length == timestamps.length);
        zzeq.d(offsets.length == timestamps.length);
        zzeq.d(flags.length == timestamps.length);

        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.trackId = trackId;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;
        if (flags.length > 0) {
            int lastIndex = flags.length - 1;
            // ORs bit 29 (536870912) into the last sample's flags; the caller's array is changed
            // in place.
            flags[lastIndex] |= 536870912;
        }
    }

    /**
     * Starts at the index the library search over timestamps gives for timeUs, then steps back to
     * the first entry with flag bit 1 set; returns -1 if it passes index 0 without finding one.
     */
    public final int findPrecedingSyncIndex(long timeUs) {
        for (int index = zzgd.w(timestamps, timeUs, true, false);
             index >= 0;
             index--) {
            if ((flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same search run forward from the library's index, returning -1 if it reaches the end of
     * timestamps without a flagged entry.
     */
    public final int findFollowingSyncIndex(long timeUs) {
        for (int index = zzgd.u(timestamps, timeUs, true, false);
             index < timestamps.length;
             index++) {
            if ((flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
