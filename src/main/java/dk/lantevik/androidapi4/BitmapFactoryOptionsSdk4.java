/*
 * Sets BitmapFactory.Options.inScaled only when SdkInfo.sdkVersion is at least 4; on lower levels
 * the call does nothing. The field is touched only inside the nested class.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;

import app.core.SdkInfo;

public class BitmapFactoryOptionsSdk4 {
	public static void setInScaled(BitmapFactory.Options options, boolean inScaled)
	{
		if(SdkInfo.sdkVersion>=4)
			InnerBitmapFactoryOptionsSdk4.setInScaled(options,inScaled);
	}

	@TargetApi(4)
	public static class InnerBitmapFactoryOptionsSdk4 {
		public static void setInScaled(BitmapFactory.Options options, boolean inScaled) {
			options.inScaled = inScaled;
		}
	}
}
