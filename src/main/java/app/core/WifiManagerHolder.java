/*
 * Looks up the WifiManager once, through the application context rather than the given one, and
 * keeps it.
 */
package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiManagerHolder {

    public final WifiManager wifiManager;

    public WifiManagerHolder(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
