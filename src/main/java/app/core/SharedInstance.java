/*
 * Holds one zzdkg created at class load, returned by getInstance.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdkg;

public abstract class SharedInstance {

    public static final zzdkg instance = new zzdkg();

    public static zzdkg getInstance() {
        return instance;
    }
}
