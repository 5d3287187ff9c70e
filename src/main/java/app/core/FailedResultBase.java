/*
 * Base for Games API calls that wraps a failure Status in a GamesFailedResult tied to this call.
 * The public constructor accepts a ConstructorAccess token, ignores it and delegates to the
 * private one.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public abstract class FailedResultBase extends Games.zza {
	private FailedResultBase(GoogleApiClient googleApiClient) {
		super(googleApiClient);
	}

	@Override
	public Result createFailedResult(Status status) {
        return new GamesFailedResult(this,status);
	}

	public FailedResultBase(GoogleApiClient googleApiClient, ConstructorAccess access) {
		this(googleApiClient);
	}
}
