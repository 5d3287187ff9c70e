/*
 * Handles the two outcomes of an asynchronous String result, reported under the MobileAds class
 * name. Both a and b hold this callback's lock while they call zzdxf.i on the owner with true.
 * They then report the class name, a success flag, a message and an elapsed int to zzdxf.k. On
 * success, the string is handed to a zzdxc task run through the object from zzdxf.h. On failure, a
 * new Exception goes to the object from zzdxf.b.
 */
package app.core;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzdxc;
import com.google.android.gms.internal.ads.zzdxf;
import com.google.android.gms.internal.ads.zzgfp;

public final class AdsInitCallback implements zzgfp<String> {
  public final zzdxf owner;

  public AdsInitCallback(zzdxf owner) {
    this.owner = owner;
  }

  @Override
  public final void a(String string) {
    synchronized (this) {
      zzdxf.i(owner, true);
      zzdxf.k(
          owner,
          "com.google.android.gms.ads.MobileAds",
          true,
          "",
          (int) (zzu.b().b() - zzdxf.a(owner)));
      zzdxf.h(owner).execute(new zzdxc(this, string));
    }
  }

  @Override
  public final void b(Throwable error) {
    synchronized (this) {
      zzdxf.i(owner, true);
      zzdxf.k(
          owner,
          "com.google.android.gms.ads.MobileAds",
          false,
          "Internal Error.",
          (int) (zzu.b().b() - zzdxf.a(owner)));
      zzdxf.b(owner).c(new Exception());
    }
  }
}
