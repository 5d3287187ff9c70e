/*
 * Game service call that stores a name, size and page and, when executed, passes them with itself
 * to the connected client's request method.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.internal.games.zzay;

public final class LoadPlayerRequest extends GamesClientCall {
    public final int pageNumber;
    public final String snapshotName;
    public final int pageSize;

    /**
     * The id, limit and page are stored unchanged as snapshotName, pageSize and pageNumber for
     * doExecute.
     */
    public LoadPlayerRequest(zzay binder, GoogleApiClient client, String lastPlayerId, int limit, int page) {
        super(client, null);
        this.snapshotName = lastPlayerId;
        this.pageSize = limit;
        this.pageNumber = page;
    }

    @Override public final void doExecute(Api.AnyClient client) {
        ((zzf) client).zza(this, null, this.snapshotName, this.pageSize, this.pageNumber);
    }

}
