/*
 * Writes screen width and height in dp onto an Android Configuration only on API 13 and above,
 * where those fields exist. Below that, each setter returns without changing the configuration.
 */
package dk.lantevik.androidapi13;

import android.annotation.TargetApi;
import android.content.res.Configuration;

import app.core.SdkInfo;

public class ConfigurationSdk13 {

	public static void setScreenHeightDp(Configuration configuration,
			final int screenHeightDp) {
		if (SdkInfo.sdkVersion >= 13) {
			InnerContext13.setScreenHeightDp(configuration, screenHeightDp);
		}
	}

	public static void setScreenWidthDp(Configuration configuration,
			final int screenWidthDp) {
		if (SdkInfo.sdkVersion >= 13) {
			InnerContext13.setScreenWidthDp(configuration, screenWidthDp);
		}
	}

	/**
	 * These direct field writes are reached only through the version-guarded setters above.
	 */
	@TargetApi(13)
	public static class InnerContext13 {

		public static void setScreenHeightDp(Configuration configuration,
				final int screenHeightDp) {
			configuration.screenHeightDp = screenHeightDp;
		}

		public static void setScreenWidthDp(Configuration configuration,
				final int screenWidthDp) {
			configuration.screenWidthDp = screenWidthDp;
		}
	}
}
