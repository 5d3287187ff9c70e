/*
 * Returns a new, empty builder for an Android measurement deletion request.
 */
package app.core;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
    public static DeletionRequest.Builder
    newBuilder() {
        return new DeletionRequest.Builder();
    }
}
