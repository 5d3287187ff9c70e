/*
 * Single-method interface for anything that can supply a Typeface.
 */
package app.core;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getTypeface();
}
