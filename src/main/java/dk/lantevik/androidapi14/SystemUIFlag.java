/*
 * Switches a view's system UI between low-profile and visible modes when running on API 14 or
 * newer. On older versions both calls do nothing.
 */
package dk.lantevik.androidapi14;

import android.annotation.TargetApi;
import android.view.View;

import app.core.SdkInfo;

public class SystemUIFlag {

	public static void setLowProfile(View view) {
		if (SdkInfo.sdkVersion >= 14) {
			SystemUIFlagInner.setLowProfile(view);
		}
	}

	public static void setVisible(View view) {
		if (SdkInfo.sdkVersion >= 14) {
			SystemUIFlagInner.setVisible(view);
		}
	}

	@TargetApi(11)
	public static class SystemUIFlagInner {

		public static void setLowProfile(View view) {
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			// Each setSystemUiVisibility call replaces the previous flags, so the view ends up
			// with LOW_PROFILE alone.
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		public static void setVisible(View view) {
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

	}

}
