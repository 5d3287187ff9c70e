package common;

/**
 * Constants shared by the app's components.
 */
public final class AppConstants {
    /**
     * One tag shared by the app's components.
     */
    public static final String TAG = "AirControl";
}
