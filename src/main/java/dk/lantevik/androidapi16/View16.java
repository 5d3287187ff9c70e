/*
 * Version-switched View helpers. On API 16 and up they call getMinimumHeight and setBackground
 * directly. Below that, getMinimumHeight returns the caller's defaultValue and setBackground falls
 * back to setBackgroundDrawable.
 */
package dk.lantevik.androidapi16;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.SdkInfo;

public class View16 {

	public static int getMinimumHeight(View view, final int defaultValue) {
		if (SdkInfo.sdkVersion >= 16) {
			return InnerView16.getMinimumHeight(view);
		} else {
			// The view is not consulted here, so the result is exactly defaultValue.
			return defaultValue;
		}
	}

	public static void setBackground(View view, Drawable background) {
		if (SdkInfo.sdkVersion >= 16) {
			InnerView16.setBackground(view, background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

	@TargetApi(16)
	@SuppressWarnings("deprecation")
	public static class InnerView16 {
		public static int getMinimumHeight(View view) {
			return view.getMinimumHeight();
		}

		public static void setBackground(View view, Drawable background) {
			view.setBackground(background);
		}
	}

}
