/*
 * Returns Build.MANUFACTURER on API 4 and above, and the fixed string "UnknownApi3" below that.
 * The field is read only inside the nested class.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.os.Build;

import app.core.SdkInfo;

public class BuildSdk4 {
	public static String getBuildManufacturer()
	{
		if(SdkInfo.sdkVersion>=4)
			return Inner.getBuildManufacturer();
		else
			return "UnknownApi3";
	}

	@TargetApi(4)
	public static class Inner {
		public static String getBuildManufacturer() {
			return Build.MANUFACTURER;
		}
	}
}
