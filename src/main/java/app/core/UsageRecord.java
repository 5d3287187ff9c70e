/*
 * Immutable usage record whose constructor validates its inputs. The with methods return a new
 * record with some fields replaced and the rest copied, and each of them runs the full constructor
 * again, so its checks apply to every copy.
 */
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class UsageRecord {
    public final String name;
    public final String origin;
    public final long firstSeen;
    public final long lastSeen;
    public final long count;
    public final long createdAt;
    public final long duration;
    public final Long startMillis;
    public final Long endMillis;
    public final Long lastReportMillis;
    public final Boolean enabled;

    public UsageRecord(String name, String origin, long firstSeen, long lastSeen, long createdAt, long count, long duration, Long startMillis, Long endMillis, Long lastReportMillis, Boolean enabled) {
        // name and origin go to Preconditions.g, and the non-negative tests on firstSeen,
        // lastSeen, createdAt and duration go to Preconditions.a; count and the nullable fields
        // are not checked.
        Preconditions.g(name);
        Preconditions.g(origin);
        Preconditions.a(firstSeen >= 0L);
        Preconditions.a(lastSeen >= 0L);
        Preconditions.a(createdAt >= 0L);
        Preconditions.a(duration >= 0L);
        this.name = name;
        this.origin = origin;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
        this.createdAt = createdAt;
        this.count = count;
        this.duration = duration;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.lastReportMillis = lastReportMillis;
        this.enabled = enabled;
    }

    // Only the name, origin and the third long value are used; everything else starts at zero or null.
    public UsageRecord(String name, String origin, long firstSeen, long lastSeen, long count, long createdAt, Long startMillis, Long endMillis, Long lastReportMillis, Boolean enabled) {
        // Here count comes before createdAt in the parameter list, while the full constructor
        // takes createdAt before count.
        this(name, origin, 0L, 0L, 0L, count, 0L, null, null, null, null);
    }

    /**
     * Only count changes; every other field is copied from this record.
     */
    public final UsageRecord withCount(long count) {
        return new UsageRecord(this.name, this.origin, this.firstSeen, this.lastSeen, this.createdAt, count, this.duration, this.startMillis, this.endMillis, this.lastReportMillis, this.enabled);
    }

    /**
     * Sets duration and a boxed start time; a negative duration fails the constructor check.
     */
    public final UsageRecord withDuration(long duration, long startMillis) {
        return new UsageRecord(this.name, this.origin, this.firstSeen, this.lastSeen, this.createdAt, this.count, duration, Long.valueOf(startMillis), this.endMillis, this.lastReportMillis, this.enabled);
    }

    public final UsageRecord withOptions(Long endMillis, Long lastReportMillis, Boolean enabled) {
        // FALSE is turned into null, so the stored flag is only ever null or TRUE; for example,
        // withOptions(e, r, FALSE) stores null.
        if (enabled != null && !enabled) {
            enabled = null;
        }
        return new UsageRecord(this.name, this.origin, this.firstSeen, this.lastSeen, this.createdAt, this.count, this.duration, this.startMillis, endMillis, lastReportMillis, enabled);
    }
}
