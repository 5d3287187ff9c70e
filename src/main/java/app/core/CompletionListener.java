/*
 * Forwards completion to its owner: a(result) calls owner.zzj() whatever the result value is,
 * while b(error) does nothing.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfmc;
import com.google.android.gms.internal.ads.zzgfp;

public final class CompletionListener implements zzgfp {
   public final zzfmc owner;

   public CompletionListener(zzfmc owner) {
      this.owner = owner;
   }

   @Override
   public final void a(Object result) {
      this.owner.zzj();
   }

   @Override
   public final void b(Throwable error) {
   }
}
