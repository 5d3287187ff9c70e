/*
 * Process-wide lookup of Gservices string values, created lazily under the class lock. If the read
 * permission is granted at first use, the instance keeps the context and registers a content
 * observer on zzfy.a. Otherwise it is an empty instance whose every read returns null.
 * resetInstance unregisters that observer and drops the instance, so the next getInstance checks
 * the permission again.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzfv;
import com.google.android.gms.internal.measurement.zzfy;
import com.google.android.gms.internal.measurement.zzgi;
import com.google.android.gms.internal.measurement.zzgq;

public final class GservicesLoader implements ValueLookup {

	public final Context context;
	public final ContentObserver observer;

	private GservicesLoader() {
		context = null;
		observer = null;
	}

	public static GservicesLoader instance;

	public static GservicesLoader getInstance(Context context) {
		synchronized (GservicesLoader.class) {
			if (instance == null) {
				// The permission is checked only when no instance exists; later calls reuse the
				// cached one regardless of the current permission state.
				instance = Permissions.check(context, GSERVICES_PERMISSION) == PackageManager.PERMISSION_GRANTED ?
						new GservicesLoader(context) :
						new GservicesLoader();
			}
			return instance;
		}
	}

	public static synchronized void resetInstance() {
		if (instance != null) {
			if (instance.context != null && instance.observer != null) {
				instance.context.getContentResolver().unregisterContentObserver(instance.observer);
			}
		}
		instance = null;
	}

	private static final String GSERVICES_PERMISSION = "com.google.android.providers.gsf.permission.READ_GSERVICES";

	private GservicesLoader(Context context) {
		this.context = context;
		this.observer = new GservicesObserver(this, null);
		context.getContentResolver().registerContentObserver(zzfy.a, true, observer);
	}

	@Override
	public final Object getValue(String param) {
		return readGservice(param);
	}

	public final String readGservice(String param) {
		if (context == null) {
			return null;
		}

		// Returns null without querying the provider when zzgi.b reports true for this context.
		if (zzgi.b(context)) {
			return null;
		}

		try {
			// The query runs through zzgq.a. Only these three exception types are caught; each is
			// logged and turned into a null result.
			return (String) zzgq.a(() -> zzfv.a(context.getContentResolver(), param, null));
		} catch (IllegalStateException | SecurityException | NullPointerException exception) {
			Log.e("GservicesLoader", "Unable to read GServices for: " + param, exception);
			return null;
		}
	}
}
