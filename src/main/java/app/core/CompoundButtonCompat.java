/*
 * Reads a CompoundButton's button drawable and reads or writes its button tint through static
 * helpers. getButtonDrawable calls the platform getter on API 23 and above. Below that it looks up
 * the private mButtonDrawable field once, caches it in a static field and reads it by reflection,
 * returning null when the field is missing or cannot be read. The tint methods pass straight to
 * the nested LollipopTintApi wrappers, which call the matching CompoundButton methods with no
 * version check.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

/**
 * Compatibility utility for CompoundButton drawable and tint access.
 *
 * Provides {@code getButtonDrawable}, {@code setButtonTintList},
 * {@code getButtonTintList}, and {@code setButtonTintMode}. The drawable
 * getter uses the platform API on API 23+ and falls back to reflection
 * on older devices.
 */
public final class CompoundButtonCompat {

    /**
     * Stays null if the lookup failed, and is cleared after a failed read, so later calls return
     * null at once.
     */
    public static Field buttonDrawableField;
    public static boolean reflectionChecked;

    private CompoundButtonCompat() {
    }

    /** Uses native API on API 23+, reflection below. */
    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            return NougatTintApi.getDrawable(button);
        }
        // The lookup runs at most once: reflectionChecked is set even when the field is not found,
        // so a failed lookup is not retried.
        if (!reflectionChecked) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Field not present; the drawable stays unavailable.
            }
            reflectionChecked = true;
        }
        if (buttonDrawableField != null) {
            try {
                return (Drawable) buttonDrawableField.get(button);
            } catch (IllegalAccessException e) {
                // Dropping the cached field makes every later call skip reflection and return
                // null.
                buttonDrawableField = null;
                return null;
            }
        }
        return null;
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tintList) {
        LollipopTintApi.setTintList(button, tintList);
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return LollipopTintApi.getTintList(button);
    }

    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        LollipopTintApi.setTintMode(button, tintMode);
    }

    public static class LollipopTintApi {
        private LollipopTintApi() {
        }

        /**
         * <code>CompoundButton.setButtonTintList(ColorStateList)</code>
         */
        public static void setTintList(CompoundButton button, ColorStateList tint) {
            button.setButtonTintList(tint);
        }

        /**
         * <code>CompoundButton.getButtonTintList()</code>
         */
        public static ColorStateList getTintList(CompoundButton button) {
            return button.getButtonTintList();
        }

        /**
         * <code>CompoundButton.getButtonTintMode()</code>
         */
        public static PorterDuff.Mode getTintMode(CompoundButton button) {
            return button.getButtonTintMode();
        }

        /**
         * <code>CompoundButton.setButtonTintMode(PorterDuff.Mode)</code>
         */
        public static void setTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
            button.setButtonTintMode(tintMode);
        }
    }

    public static class NougatTintApi {
        private NougatTintApi() {
        }

        public static Drawable getDrawable(CompoundButton button) {
            return button.getButtonDrawable();
        }
    }
}
