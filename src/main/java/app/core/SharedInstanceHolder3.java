/*
 * Holds one zzdtk created at class initialization and returns that same instance on each call.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdtk;

public abstract class SharedInstanceHolder3 {
    public static final zzdtk sharedInstance = new zzdtk();

    public static zzdtk getSharedInstance() {
        return sharedInstance;
    }
}
