package dk.lantevik.androidapi19;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.core.SdkInfo;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Contains a method for making the current app full screen.
 */
@SuppressLint("NewApi")
public class SetFullScreen
{
	private static final boolean DO_LOG = false;
	
	/**
	 * Make the current app full screen.
	 * If the user swipes the screen, the 
	 * topbar and bottombar will be shown for a few seconds.
	 * @param window - the Window object. Can be obtained by calling <code>getWindow()</code>
	 * in the Activity class.
	 */
	public static void setFullScreen(Window window)
	{
		setFullScreenMode(window, true);
	}

	public static void setFullScreenMode(Window window, boolean isFullScreenEnabled)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			// Gets the DecorView
			View v = window.getDecorView();

			// Gets the WindowInsetsController
			WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, v);

			if (!isFullScreenEnabled)
			{
				// Keeps the content inside the system bars
				WindowCompat.setDecorFitsSystemWindows(window, true);

				// Shows the system bars again, as LAYOUT_STABLE alone does before R
				windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
			}
			else
			{
				// Allows for the App to drew behind the system bars. You might want to use R.attr.colorPrimary for the status bar and R.attr.colorOnPrimary for the navigation bar
				WindowCompat.setDecorFitsSystemWindows(window, false);

				// Hides the system bars
				windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

				// The bars stay hidden; a swipe shows them briefly and they hide again without
				// further calls.
				windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);


				//Fit the full screen with the app padding content
				ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
					Insets in = insets.getInsets(WindowInsetsCompat.Type.systemBars());
					v.setPadding(in.left, in.top, in.right, in.bottom);
					return WindowInsetsCompat.CONSUMED;
				});
			}

		}
		else if (SdkInfo.sdkInt >= 19)
		{
			// Without full screen only LAYOUT_STABLE is kept, which brings the bars back and
			// clears the immersive flags set earlier.
			int flags = (isFullScreenEnabled ? 
					  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // Needed to force-hide the bottom bar when going full-screen
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						
					// Hide system bars immediately
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

					: View.SYSTEM_UI_FLAG_LAYOUT_STABLE);			
			window.getDecorView().setSystemUiVisibility(flags);
		}
	}
	
    /**
     * Show a dialog in "full screen mode",
     * meaning that the same flags are used as on the activity window to keep nav bar hidden.
     * @param activity The activity to use (needed to retrieve flags)
     * @param dialog The dialog object.
     */
	public static void showFullScreenDialog(final Activity activity, final Dialog dialog)
	{
		if (SdkInfo.sdkInt >= 19)
		{
            final Window window = dialog.getWindow();
            // A dialog with no window is never shown on API 19 and later.
            if (window != null)
            {
                // The dialog is made non-focusable while it is shown so that showing it does not
                // bring the system bars back; the activity's UI flags are copied onto it after
                // show() and focus is restored last. Changing this order can make the navigation
                // bar appear.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
		}
		else
		{
			dialog.show();
		}
	}
}
