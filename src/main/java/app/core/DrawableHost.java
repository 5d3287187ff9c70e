/*
 * Interface for holders that take a drawable, report activity and accept bounds.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
   void setDrawable(Drawable drawable);

   boolean isActive();

   void setBounds(int left, int top, int right, int bottom);
}
