/*
 * Base for Games API calls whose failures become FailedGamesResult objects built from this call
 * and the status. The public constructor takes a ConstructorAccessMarker only to reach the private
 * one and ignores it.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class GamesFailedResultBase extends Games.zza {
    private GamesFailedResultBase(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new FailedGamesResult(this, status);
    }

    public GamesFailedResultBase(GoogleApiClient googleApiClient, ConstructorAccessMarker marker) {
        this(googleApiClient);
    }
}
