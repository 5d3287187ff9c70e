package dk.lantevik.androidapi4;

import android.graphics.BitmapFactory;

public class BitmapFactoryOptionsSdk4 {
	public static void setInScaled(BitmapFactory.Options options, boolean inScaled)
	{
		// On SDK levels below 4 nothing is done and the options stay unchanged.
		if(core.Platform.sdkVersion>=4)
			InnerBitmapFactoryOptionsSdk4.setInScaled(options,inScaled);
	}
}
