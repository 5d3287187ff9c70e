package app.core;

import com.google.android.gms.internal.play_billing.zzai;

/**
 * Implementation of an {@link IndexedListIterator} based on a {@link zzai}.
 *
 * <p>This allows any zzai to be iterated by index.
 */
public final class ImmutableListPartition extends IndexedListIterator {
  public final zzai values;

  public ImmutableListPartition(zzai values, int index) {
    // Bounds come from the list size, and the iterator starts at index.
    super(values.size(), index);
    this.values = values;
  }

  @Override
  public final Object get(int n) {
    return values.get(n);
  }
}
