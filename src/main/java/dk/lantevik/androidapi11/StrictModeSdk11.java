/*
 * Adds the flash-screen penalty to a StrictMode thread policy builder only when the SDK is 11 or
 * newer. On older versions the builder is left unchanged.
 */
package dk.lantevik.androidapi11;

import android.annotation.TargetApi;
import android.os.StrictMode;

import app.core.SdkInfo;

public class StrictModeSdk11 {

	public static void penaltyFlashScreen(
			StrictMode.ThreadPolicy.Builder builder) {
		if (SdkInfo.sdkVersion >= 11) {
			InnerSdk11.penaltyFlashScreen(builder);
		}
	}

	@TargetApi(11)
	public static class InnerSdk11 {
		public static void penaltyFlashScreen(
				StrictMode.ThreadPolicy.Builder builder) {
			builder.penaltyFlashScreen();
		}
	}
}
