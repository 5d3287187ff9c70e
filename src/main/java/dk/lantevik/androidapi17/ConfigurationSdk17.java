/*
 * Sets Configuration.densityDpi only when SdkInfo.sdkInt is 17 or higher; below that the call does
 * nothing. The write sits in an API-17-annotated nested class.
 */
package dk.lantevik.androidapi17;

import android.annotation.TargetApi;
import android.content.res.Configuration;

import app.core.SdkInfo;

public class ConfigurationSdk17
{
	public static void setDensityDpi(Configuration config, int densityDpi)
	{
		if (SdkInfo.sdkInt >= 17)
		{
			InnerContext17.setDensityDpi(config, densityDpi);
		}
	}
	
	@TargetApi(value=17)
	public static class InnerContext17
	{
		public static void setDensityDpi(Configuration config, int densityDpi)
		{
			config.densityDpi = densityDpi;
		}
	}
}
