/*
 * Fills a DisplayMetrics with the display's real metrics on API 17 and up, routing the call
 * through an API-17-annotated nested class.
 */
package dk.lantevik.androidapi17;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;
import android.view.Display;

import app.core.SdkInfo;

public class DisplaySdk17
{
	public static void getRealMetrics(Display display, DisplayMetrics outMetrics)
	{
		if (SdkInfo.sdkInt >= 17)
		{
			DisplayInner.getRealMetrics(display, outMetrics);
		}
		else
		{
			// Older levels fall back to getMetrics, which fills the same outMetrics object
			// instead.
			display.getMetrics(outMetrics);
		}			
	}
	
	@TargetApi(value=17)
	public static class DisplayInner
	{
		public static void getRealMetrics(Display display, DisplayMetrics outMetrics)
		{
			display.getRealMetrics(outMetrics);
		}			
	}
}
