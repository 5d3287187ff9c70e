/*
 * Passes a density to Canvas.setDensity only when SdkInfo.sdkVersion is at least 4; below that the
 * call is skipped without notice.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.graphics.Canvas;

import app.core.SdkInfo;

public class CanvasSdk4 {
	
	public static void setDensity(Canvas c, int dpi)
	{
		if(SdkInfo.sdkVersion>=4)
		Inner.setDensity(c, dpi);
	}

	@TargetApi(4)
	public static class Inner {
		public static void setDensity(Canvas c, int dpi) {
			c.setDensity(dpi);
		}
	}
}
