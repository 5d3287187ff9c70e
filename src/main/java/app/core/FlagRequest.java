/*
 * ApiRequest that stores one boolean and, when executed, casts the client to zzf and passes itself
 * and that flag to zze. The options argument is not stored.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzdd;

public final class FlagRequest extends ApiRequest {
    public final boolean enabled;

    public FlagRequest(zzdd options, GoogleApiClient client, boolean lock) {
        super(client, null);
        this.enabled = lock;
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zzf) client).zze(this, this.enabled);
    }
}
