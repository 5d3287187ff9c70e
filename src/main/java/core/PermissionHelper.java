/*
 * Gathers each listener's permission into one runtime request under REQUEST_CODE. When the answer
 * comes, it calls onGranted or onDenied on every listener whose permission matches a result.
 * isGranted is true only when every listener's permission is already held.
 */
package core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import app.core.SdkInfo;

/**
 * Checks and requests the permissions of its listeners and hands each answer to the listener whose
 * permission it is.
 */
public class PermissionHelper {

	/**
	 * Results with another request code belong to other requests and are ignored.
	 */
	public static final int REQUEST_CODE = 7;

	public final Activity activity;
	public final PermissionListener[] listeners;

	public PermissionHelper(Activity activity, PermissionListener[] listeners) {
		this.activity = activity;
		this.listeners = listeners;
	}

	public boolean isGranted() {
		for (PermissionListener listener : listeners) {
			if (activity.checkCallingOrSelfPermission(listener.getPermission()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public void request() {
		String[] permissions = new String[listeners.length];
		for (int i = 0; i < listeners.length; i++) {
			permissions[i] = listeners[i].getPermission();
		}
		// Below API 23 the manifest's permissions are granted at install, so there is nothing to ask.
		if (SdkInfo.sdkVersion >= 23) {
			InnerActivity23.requestPermissions(activity, permissions, REQUEST_CODE);
		}
	}

	/**
	 * In its own class so that the API 23 call is reached only on API 23 and above.
	 */
	@TargetApi(23)
	public static class InnerActivity23 {
		public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
			activity.requestPermissions(permissions, requestCode);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// Both arrays are walked together up to the shorter one. An interrupted request comes back
		// with empty arrays, which calls no listener.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			for (PermissionListener listener : listeners) {
				if (listener.getPermission().equals(permissions[i])) {
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						listener.onGranted();
					} else {
						listener.onDenied();
					}
				}
			}
		}
	}
}
