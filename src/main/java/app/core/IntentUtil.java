/*
 * Static helpers that start other screens and apps from an Activity: a mail chooser, market and
 * web links, an Activity by class, and a full app restart. The market helpers join the
 * market_url_prefix string resource with a suffix, a resource string or the package name and hand
 * the URL to openUrl, which builds an ACTION_VIEW intent on the UI thread. Launch failures in
 * startActivityByClass and openUrl are caught and passed to DebugLog as a wrapped RuntimeException
 * recording the intent and whether the activity is finishing.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dk.lantevik.aircontrol.R;

public class IntentUtil {
	
	public static void sendEmail(Activity activity, String subject, String message, String to) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, message);
		activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	public static void openMarketPage(Activity activity) {
		openMarketForCurrentPackage(activity, activity.getResources().getString(R.string.market_url_prefix));
	}

	public static void openMarketForStringResource(Activity activity, int resourceId) {
		openUrl(activity, activity.getResources().getString(R.string.market_url_prefix) + activity.getResources().getString(resourceId));
	}

	public static void openMarketForSuffix(Activity activity, String suffix) {
		openUrl(activity, activity.getResources().getString(R.string.market_url_prefix) + suffix);
	}

	public static void openMarketForCurrentPackage(Activity activity, final String prefix) {
		String packageName = activity.getPackageName();
		String url = prefix + packageName;
		try {
			openUrl(activity, url);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(activity, "Unable to open market", Toast.LENGTH_LONG);
		}
	}

	public static void startActivityByClass(Activity activity, Class clazz, boolean noHistory) {
		if(DebugFlags.verbose) {
			new StringBuilder().append("Opening Activity: ").append(clazz.getName());
		}
		
		final Intent intent = new Intent(activity, clazz);
		if(noHistory) {
			// With FLAG_ACTIVITY_NO_HISTORY the started Activity is not kept in the back stack
			// once the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		}

		try {
			activity.startActivity(intent);
		} catch(Exception e) {
			DebugLog.logException(new RuntimeException("Error occured going to Activity: " + clazz.getName() +
					", intent=" + intent + ", activity finishing " + (activity != null ? activity.isFinishing() : "null"), e));
		}
	}
	
	public static void openUrl(final Activity activity, final String url) {
		// Posts the lookup and launch to the UI thread; failures are logged inside the Runnable
		// rather than thrown to the caller.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(DebugFlags.verbose) {
					new StringBuilder().append("Opening URL: ").append(url);
				}

				Uri uri = Uri.parse(url);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				
				try {
					activity.startActivity(intent);
				} catch(Exception e) {
					DebugLog.logException(new RuntimeException("Error occured going to url: " + url +
							", intent=" + intent + ", activity finishing " + (activity != null ? activity.isFinishing() : "null"), e));
				}
			}
		});
	}

	public static void restartApp(Context context) {
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if(intent == null) {
			throw new IllegalStateException("No intent for pm.getLaunchIntentForPackage");
		}

		// Relaunches the launcher Activity as the root of a fresh task, then ends the process so
		// nothing from the old run stays in memory.
		Intent mainIntent = Intent.makeRestartActivityTask(intent.getComponent());
		context.startActivity(mainIntent);
		Runtime.getRuntime().exit(0);
	}
}
