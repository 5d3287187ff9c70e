/*
 * Wraps the WebSourceRegistrationRequest.Builder constructor in a static method, passing the list
 * and URI straight through.
 */
package app.core;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

/**
 * Factory for WebSourceRegistrationRequest builders.
 */
public abstract class WebSourceRequestFactory {

    public static WebSourceRegistrationRequest.Builder createBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }
}
