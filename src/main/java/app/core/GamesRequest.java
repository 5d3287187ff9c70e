/*
 * Carries two strings into a Games API call. The constructor hands the client to the GamesApiCall
 * base and stores both strings, and doExecute passes this request and the two strings to the
 * connected client.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzdh;

public final class GamesRequest extends GamesApiCall {
    public final String firstValue;
    public final String secondValue;

    public GamesRequest(zzdh owner, GoogleApiClient googleApiClient, String str, String str2) {
        super(googleApiClient, null);
        this.firstValue = str;
        this.secondValue = str2;
    }

    /**
     * The client is cast to zzf, so any other client type throws ClassCastException here.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzf) anyClient).zza(this, this.firstValue, this.secondValue);
    }
}
