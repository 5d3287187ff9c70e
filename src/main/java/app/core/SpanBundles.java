/*
 * Converts spans of three types in a Spanned into Bundles holding start, end, flags, a kind number
 * and, for the first two types, each span's own extra Bundle. All spans of the first type come
 * first, then the second type, then the third, each in getSpans order.
 */
package app.core;

import android.os.Bundle;
import android.text.Spanned;

import com.google.android.gms.internal.ads.zzem;
import com.google.android.gms.internal.ads.zzen;
import com.google.android.gms.internal.ads.zzep;

import java.util.ArrayList;

public abstract class SpanBundles {
   /**
    * The keys are the base-36 digits "0" to "4".
    */
   public static final String KEY_START = Integer.toString(0, 36);
   public static final String KEY_STOP = Integer.toString(1, 36);
   public static final String KEY_FLAGS = Integer.toString(2, 36);
   public static final String KEY_KIND = Integer.toString(3, 36);
   public static final String KEY_EXTRA = Integer.toString(4, 36);

   public static ArrayList collectSpans(Spanned spanned) {
      ArrayList bundles = new ArrayList();

      for(zzen span : spanned.getSpans(0, spanned.length(), zzen.class)) {
         bundles.add(spanToBundle(spanned, span, 1, span.a()));
      }

      for(zzep span : spanned.getSpans(0, spanned.length(), zzep.class)) {
         bundles.add(spanToBundle(spanned, span, 2, span.a()));
      }

      zzem[] spans = spanned.getSpans(0, spanned.length(), zzem.class);

      for(zzem span : spans) {
         // Kind 3 never carries an extra.
         bundles.add(spanToBundle(spanned, span, 3, null));
      }

      return bundles;
   }

   public static Bundle spanToBundle(Spanned spanned, Object span, int kind, Bundle extra) {
      Bundle bundle = new Bundle();
      bundle.putInt(KEY_START, spanned.getSpanStart(span));
      bundle.putInt(KEY_STOP, spanned.getSpanEnd(span));
      bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
      bundle.putInt(KEY_KIND, kind);
      // A null extra leaves KEY_EXTRA absent instead of storing null.
      if(extra != null) {
         bundle.putBundle(KEY_EXTRA, extra);
      }

      return bundle;
   }
}
