/*
 * A broadcast receiver that ignores each broadcast's context and intent and calls the static
 * zzayl.c with the zzayl instance it was built with.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.zzayl;

/** Forwards every received broadcast to the ads component. */
public final class ForwardingReceiver extends BroadcastReceiver {
	public final zzayl adsService;

	public ForwardingReceiver(zzayl adService) {
		adsService = adService;
	}

	@Override public final void onReceive(Context context, Intent intent) {
		zzayl.c(adsService);
	}
}
