/*
 * zzboe subclass whose constructor ignores its zzdpt argument and whose zze and zzf overrides do
 * nothing.
 */
package app.core;

import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzdpt;

public final class EmptyCallback extends zzboe {

  public EmptyCallback(zzdpt owner) {
  }

  @Override
  public final void zze(int i) {
  }

  @Override
  public final void zzf() {
  }
}
