/*
 * Returns Display.getRotation on API 8 and up, through an API-8-annotated nested class.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;
import android.view.Display;

import app.core.SdkInfo;

public class DisplayReader8
{
	public static int getRotation(Display display)
	{
		if (SdkInfo.sdkInt >= 8)
		{
			return InnerDisplayReader8.getRotation(display);
		}
		else
		{
			// Below API 8 the constant 1 is returned without reading the display.
			return 1;
		}
	}
	
	@TargetApi(value=8)
	public static class InnerDisplayReader8
	{
		public static int getRotation(Display display)
		{
			return display.getRotation();
		}
	}
}
