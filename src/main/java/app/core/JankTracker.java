/*
 * Tracks timestamps to measure frame pacing. The first two samples set a baseline interval. Each
 * later interval is compared with that baseline: intervals within tolerance are counted into the
 * average, and outliers set a flag in a 15-slot ring whose set flags are counted in sum.
 */
package app.core;

import java.util.Arrays;

public final class JankTracker {
    public long first;
    public long lastInterval;
    public long lastTimestamp;
    public int sum;
    public long sampleCount;
    public long intervalsSum = 0;
    public long intervalsCount = 0;
    public final boolean jitter_history[] = new boolean[15];

    /**
     * Returns the mean of accepted intervals only, or 0 before two samples.
     */
    public final long getAverageInterval() {
        return this.intervalsCount == 0 ? 0L : this.intervalsSum / this.intervalsCount;
    }

    public final long getTotalInterval() {
        return this.intervalsSum;
    }

    // Intervals deviating more than 1,000,000 from the first interval are marked as spikes in a 15-entry ring
    public final void addSample(long timestamp) {
        if (this.sampleCount == 0) {
            this.first = timestamp;
        } else if (this.sampleCount == 1) {
            // The baseline stays fixed after the second sample. Later intervals do not move it.
            this.lastInterval = timestamp - this.first;
            this.intervalsSum = this.lastInterval;
            this.intervalsCount = 1L;
        } else {
            long delta = timestamp - this.lastTimestamp;
            // With a baseline of 16,000,000, a delta of 16,500,000 gives a jitter of 500,000,
            // which is accepted. A delta of 18,000,000 gives 2,000,000, which is flagged.
            long jitter = delta - this.lastInterval;
            // The slot is the sample's index mod 15, so each slot is overwritten every 15 samples.
            // That keeps sum equal to the number of set flags.
            int cursor = (int) (this.sampleCount % 15);
            if (Math.abs(jitter) <= 1000000) {
                this.intervalsCount++;
                this.intervalsSum += delta;
                if (this.jitter_history[cursor]) {
                    this.jitter_history[cursor] = false;
                    this.sum--;
                }
            } else if (!this.jitter_history[cursor]) {
                this.jitter_history[cursor] = true;
                this.sum++;
            }
        }
        this.sampleCount++;
        this.lastTimestamp = timestamp;
    }

    public final void reset() {
        // first, lastInterval and lastTimestamp are left as they are. A zero sampleCount makes the
        // next two samples rebuild them anyway.
        this.sampleCount = 0L;
        this.intervalsCount = 0L;
        this.intervalsSum = 0L;
        this.sum = 0;
        Arrays.fill(this.jitter_history, false);
    }

    public final boolean isLatestSpiky() {
        if (this.sampleCount == 0) {
            return false;
        }
        // sampleCount was already advanced after the write, so subtracting 1 reads the slot the
        // latest sample used.
        return this.jitter_history[(int) ((this.sampleCount - 1) % 15)];
    }

    public final boolean isStable() {
        // More than 15 samples ensures every ring slot has been written since a reset before no
        // spikes can count as stable.
        return this.sampleCount > 15 && this.sum == 0;
    }
}
