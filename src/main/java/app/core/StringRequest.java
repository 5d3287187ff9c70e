/*
 * A games API request carrying one extra string key; on execution it casts the client to zzf and
 * passes itself and that key to zza.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzo;

public final class StringRequest
        extends GamesApiRequest {
    public final String key;

    public StringRequest(zzo zzo2, String string2, GoogleApiClient googleApiClient, String string3) {
        super(string2, googleApiClient);
        this.key = string3;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzf) anyClient).zza(this, this.key);
    }
}
