/*
 * Finds the script subtag a locale most likely uses. On API 24 and up it calls
 * ULocale.addLikelySubtags from android.icu. Below that it calls addLikelySubtags on the
 * platform's libcore.icu.ICU class by reflection, and the method is looked up once in the static
 * block. Reflection failures during a call are logged and fall back to the locale's own script.
 * Failing to find the method at class load throws IllegalStateException.
 */
package app.core;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class IcuCompat {
   public static Method addLikelySubtagsMethod;

   private IcuCompat() {
   }

   public static String getLikelyScript(Locale locale) {
      // On these releases the reflected method field is never looked up, so this branch must not
      // touch it.
      if(Build.VERSION.SDK_INT >= 24) {
         return IcuCompat.Api24Impl.getScript(IcuCompat.Api24Impl.addLikelySubtags(IcuCompat.Api24Impl.toULocale(locale)));
      } else {
         try {
            // Invoked with a null receiver because the looked-up method is static.
            return IcuCompat.BaseImpl.getScript((Locale)addLikelySubtagsMethod.invoke(null, new Object[]{locale}));
         } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
         } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
         }

         // Reached only when the reflective call threw; the script then comes from the locale
         // without likely subtags added and can be empty.
         return IcuCompat.BaseImpl.getScript(locale);
      }
   }

   static {
      // The lookup runs only below API 24, so the field stays null on newer releases.
      if(Build.VERSION.SDK_INT < 24) {
         try {
            addLikelySubtagsMethod = Class.forName("libcore.icu.ICU").getMethod("addLikelySubtags", new Class[]{Locale.class});
         } catch (Exception e) {
            throw new IllegalStateException(e);
         }
      }

   }

   public static class BaseImpl {
      private BaseImpl() {
      }

      public static String getScript(Locale locale) {
         return locale.getScript();
      }
   }

   public static class Api24Impl {
      private Api24Impl() {
      }

      public static ULocale addLikelySubtags(Object locale) {
         return ULocale.addLikelySubtags((ULocale)locale);
      }

      public static ULocale toULocale(Locale locale) {
         return ULocale.forLocale(locale);
      }

      public static String getScript(Object locale) {
         return ((ULocale)locale).getScript();
      }
   }
}
