/*
 * Wraps android.util.Base64 decoding and encoding. The short overloads pass flags 0, and the flag
 * versions choose between the API-8-annotated nested class and a direct call based on
 * SdkInfo.sdkInt.
 */
package dk.lantevik.androidapi8;

import android.annotation.TargetApi;

import app.core.SdkInfo;

public class Base64Sdk8
{
	public static byte[] decode(final String str)
	{
		// The string is turned into bytes with the platform default charset before decoding.
		return decode(str.getBytes());
	}

	public static byte[] encode(final byte[] buf)
	{
		return encode(buf, 0);
	}

	public static String encodeToString(final byte[] buf)
	{
		return encodeToString(buf, 0);
	}

	public static byte[] decode(final byte[] buf)
	{
		return decode(buf, 0);
	}

	public static byte[] decode(
			final byte[] buf,
			final int flags)
	{
		// Both branches reach the same android.util.Base64 method; at level 8 or more the call
		// goes through the nested class.
		if (SdkInfo.sdkInt >= 8)
		{
			return Base64Sdk8Inner.decode(buf, flags);
		}
		else
		{
			return android.util.Base64.decode(buf, flags);
		}
	}

	public static byte[] encode(
			final byte[] buf,
			final int flags)
	{
		if (SdkInfo.sdkInt >= 8)
		{
			return Base64Sdk8Inner.encode(buf, flags);
		}
		else
		{
			return android.util.Base64.encode(buf, flags);
		}
	}

	public static String encodeToString(
			final byte[] buf,
			final int flags)
	{
		if (SdkInfo.sdkInt >= 8)
		{
			return Base64Sdk8Inner.encodeToString(buf, flags);
		}
		else
		{
			return android.util.Base64.encodeToString(buf, flags);
		}
	}

	@TargetApi(value = 8)
	public static class Base64Sdk8Inner
	{
		/**
		 * Private constructor, because the nested class holds only static methods.
		 */
		private Base64Sdk8Inner()
		{
		}

		public static byte[] decode(final byte[] buf, final int flags)
		{
			return android.util.Base64.decode(buf, flags);
		}

		public static byte[] encode(final byte[] buf, final int flags)
		{
			return android.util.Base64.encode(buf, flags);
		}

		public static String encodeToString(final byte[] buf, final int flags)
		{
			return android.util.Base64.encodeToString(buf, flags);
		}
	}
}
