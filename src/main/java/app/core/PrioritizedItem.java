/*
 * Pairs an item with an integer priority and orders instances by priority alone, lowest first;
 * compareTo throws ClassCastException for any other type.
 */
package app.core;

import com.google.android.gms.internal.ads.zzand;

public final class PrioritizedItem implements Comparable {
    public final int priority;
    public final zzand item;

    public PrioritizedItem(int priority, zzand item) {
        this.priority = priority;
        this.item = item;
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedItem otherItem = (PrioritizedItem)other;
        return Integer.compare(this.priority, otherItem.priority);
    }
}
