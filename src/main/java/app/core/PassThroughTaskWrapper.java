/*
 * Implementation of zzcv whose a and k return the given Callable or Runnable itself, adding no
 * wrapping.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzcv;

import java.util.concurrent.Callable;

public final class PassThroughTaskWrapper implements zzcv {
    @Override
    public final Callable a(Callable callable) {
        return callable;
    }

    @Override
    public final Runnable k(Runnable runnable) {
        return runnable;
    }
}
