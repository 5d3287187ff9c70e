/*
 * Holds a single zzeex created when the class loads; getSharedInstance returns that same object
 * every time.
 */
package app.core;

import com.google.android.gms.internal.ads.zzeex;

public abstract class SharedInstanceHolder2 {
    public static final zzeex sharedInstance = new zzeex();

    public static zzeex getSharedInstance() {
        return sharedInstance;
    }
}
