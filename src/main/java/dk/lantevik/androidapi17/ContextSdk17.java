/*
 * Returns a Context built from the given Configuration through createConfigurationContext when
 * SdkInfo.sdkInt is 17 or more, with that call kept in an API-17-annotated nested class.
 */
package dk.lantevik.androidapi17;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;

import app.core.SdkInfo;

public class ContextSdk17
{
	public static Context createConfigurationContext(Context context, Configuration combinedConfig)
	{
		if (SdkInfo.sdkInt >= 17)
		{
			return InnerContext17.createConfigurationContext(context, combinedConfig);
		}
		else
		{
			// Below API 17 the original context comes back unchanged, so combinedConfig is
			// ignored.
			return context;
		}
	}
	
	@TargetApi(value=17)
	public static class InnerContext17
	{
		public static Context createConfigurationContext(Context context, Configuration combinedConfig)
		{
			return context.createConfigurationContext(combinedConfig);
		}
	}
}
