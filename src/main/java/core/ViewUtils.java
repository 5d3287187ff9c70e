/*
 * Both methods walk the tree depth first and change only leaf views. The ViewGroup test comes
 * first, so a container is only descended into and is never styled or bound itself. The recursion
 * goes as deep as the layout is nested.
 */
package core;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Walks a view tree to set one typeface on every text or one click listener on every button.
 */
public class ViewUtils {

	public static void applyTypeface(ViewGroup root, Typeface typeface) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child, typeface);
			} else if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			}
		}
	}

	public static void bindClickListeners(ViewGroup root, View.OnClickListener listener) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof ViewGroup) {
				bindClickListeners((ViewGroup) child, listener);
			} else if (child instanceof Button) {
				// Button extends TextView, so applyTypeface also styles buttons, but here plain
				// TextViews get no listener.
				child.setOnClickListener(listener);
			}
		}
	}
}
