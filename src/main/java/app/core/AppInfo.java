/*
 * Holds one app's package and version names, version code, ids, installer, signature, label,
 * description and icon URL as final values. The constructor sets them once, with no checks, so
 * nulls pass through unchanged.
 */
package app.core;

public class AppInfo {
    public final String packageName;

    public final String versionName;

    public final String appId;

    public final String installerPackage;

    public final SignatureInfo signature;

    public final String label;

    public final String description;

    public final String iconUrl;

    public final int versionCode;

    public AppInfo(String packageName, String versionName, String appId, String installerPackage, SignatureInfo signature, String label, String description, String iconUrl, int versionCode) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.appId = appId;
        this.installerPackage = installerPackage;
        this.signature = signature;
        this.label = label;
        this.description = description;
        this.iconUrl = iconUrl;
        this.versionCode = versionCode;
    }
}
