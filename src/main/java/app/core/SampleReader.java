/*
 * Base for readers that first sniff data and then read a sample from it at a position, holding the
 * zzafa given at construction.
 */
package app.core;

import com.google.android.gms.internal.ads.zzafa;
import com.google.android.gms.internal.ads.zzagf;
import com.google.android.gms.internal.ads.zzch;
import com.google.android.gms.internal.ads.zzfu;

public abstract class SampleReader {
   public final zzafa reader;

   public SampleReader(zzafa reader) {
      this.reader = reader;
   }

   public abstract boolean sniff(zzfu data) throws zzagf;

   public abstract boolean readSample(zzfu data, long position) throws zzch;

   public final boolean tryRead(zzfu data, long position) throws zzch {
      // Short-circuits: readSample runs only if sniff returned true, and false from either call
      // gives false.
      return this.sniff(data) && this.readSample(data, position);
   }
}
