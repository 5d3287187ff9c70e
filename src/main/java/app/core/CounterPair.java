/*
 * Holds two thread-safe tallies, successes and errors, both starting at zero. recordSuccess and
 * recordError increment them atomically, and resetErrors zeroes only the error count.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterPair {
    public final AtomicInteger successCount;
    public final AtomicInteger errorCount;

    public CounterPair() {
        this.successCount = new AtomicInteger();
        this.errorCount = new AtomicInteger();
    }

    public void recordError() {
        this.errorCount.getAndIncrement();
    }

    public void recordSuccess() {
        this.successCount.getAndIncrement();
    }

    public void resetErrors() {
        this.errorCount.set(0);
    }
}
