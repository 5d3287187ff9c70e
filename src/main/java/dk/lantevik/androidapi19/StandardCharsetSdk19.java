/*
 * Exposes the UTF-8 Charset as a constant, read once at class initialization from java.nio
 * StandardCharsets through a KitKat-annotated nested class, with NewApi lint suppressed.
 */
package dk.lantevik.androidapi19;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@SuppressLint("NewApi")
public class StandardCharsetSdk19
{
	public static final Charset UTF_8 = InnerStandardCharsetSdk19.getUtf8();
	
	@TargetApi(value=Build.VERSION_CODES.KITKAT)
	public static class InnerStandardCharsetSdk19
	{
		public static Charset getUtf8()
		{
			return StandardCharsets.UTF_8;
		}
	}
}
