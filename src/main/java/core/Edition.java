package core;

import app.core.LicenseConfig;

/**
 * The edition this build is: the same answer as LicenseConfig.
 */
public final class Edition {
    /**
     * Copied once when the class loads; a later change to LicenseConfig is not seen here.
     */
    public static final boolean isFull = LicenseConfig.getInstance().isFull;
}
