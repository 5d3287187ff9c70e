package core;

/**
 * Told by PermissionHelper whether its permission was granted.
 */
public interface PermissionListener {

	/**
	 * A permission name; it is compared with equals against the names in the answer.
	 */
	String getPermission();

	void onGranted();

	void onDenied();
}
