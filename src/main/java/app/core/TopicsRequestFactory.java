/*
 * Returns a new GetTopicsRequest builder from the Android ad services topics API on each call.
 */
package app.core;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestFactory {
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
