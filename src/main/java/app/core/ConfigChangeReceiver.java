/*
 * Broadcast receiver whose onReceive makes two static library calls in order on every delivery,
 * handing the delivered Context to the second call.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.util.zzp;
import com.google.android.gms.ads.internal.util.zzt;

public final class ConfigChangeReceiver extends BroadcastReceiver {

    public ConfigChangeReceiver(zzt util, zzp delegate) {}

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzl.i();
        zzd.a(context);
    }
}
