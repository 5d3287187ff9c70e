/*
 * Creates one zzepi when the class loads and returns that same object from every getInstance call.
 */
package app.core;

import com.google.android.gms.internal.ads.zzepi;

public abstract class SharedInstanceHolder {
    public static final zzepi instance = new zzepi();

    public static zzepi getInstance() {
        return instance;
    }
}
