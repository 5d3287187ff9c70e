/*
 * Handles a callback with a target and parameter map by ignoring both and making one fixed chained
 * call.
 */
package app.core;

import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzblp;

import java.util.Map;

public final class AdsSettingsHandler implements zzblp {

    @Override public final void a(Object target, Map params) {
        zzu.l().g();
    }
}
