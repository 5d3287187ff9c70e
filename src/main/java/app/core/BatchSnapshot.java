/*
 * Holds a list, a zzxi config, a count and a timestamp in final fields, with static accessors that
 * read each field from a given instance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzlb;
import com.google.android.gms.internal.ads.zzxi;

import java.util.List;

public final class BatchSnapshot {
  public final List items;
  public final zzxi config;
  public final int count;
  public final long timestamp;

  /**
   * The zzlb argument is neither stored nor read.
   */
  public BatchSnapshot(List items, zzxi config, int count, long timestamp, zzlb unused) {
    this.items = items;
    this.config = config;
    this.count = count;
    this.timestamp = timestamp;
  }

  /**
   * Each static accessor throws NullPointerException when passed a null snapshot.
   */
  public static int getCount(BatchSnapshot snapshot) {
    return snapshot.count;
  }

  public static long getTimestamp(BatchSnapshot snapshot) {
    return snapshot.timestamp;
  }

  public static List getItems(BatchSnapshot snapshot) {
    return snapshot.items;
  }

  public static zzxi getConfig(BatchSnapshot snapshot) {
    return snapshot.config;
  }
}
