package app.core;

import com.google.android.gms.internal.ads.zzfif;

public abstract class SharedInstances {
  /**
   * Created once at class load; every caller shares this one instance.
   */
  public static final zzfif instance = new zzfif();

  /**
   * Returns the shared {@link zzfif} instance.
   */
  public static zzfif getInstance() {
    return instance;
  }
}
