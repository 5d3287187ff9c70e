/*
 * Abstract base for game service API calls bound to a client; a failed status is wrapped in a
 * FailedGamesResult that also references this call.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class GamesResultCall extends Games.zza {
    protected GamesResultCall(GoogleApiClient client) {super(client);}

    @Override
    public Result createFailedResult(Status failedStatus) {return new FailedGamesResult(this, failedStatus);}
}
