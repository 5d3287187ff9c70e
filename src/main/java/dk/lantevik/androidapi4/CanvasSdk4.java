package dk.lantevik.androidapi4;

import android.graphics.Canvas;

public class CanvasSdk4 {
	
	public static void setDensity(Canvas c, int dpi)
	{
		// On levels below 4 the canvas density is left untouched.
		if(core.Platform.sdkVersion>=4)
		Inner.setDensity(c, dpi);
	}
}
