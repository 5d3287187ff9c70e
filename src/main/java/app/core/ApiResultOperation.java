/*
 * Passes the Google API client to BaseApiOperation and, on failure, returns the given Status
 * itself as the Result.
 */
package app.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ApiResultOperation extends BaseApiOperation {
    public ApiResultOperation(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
