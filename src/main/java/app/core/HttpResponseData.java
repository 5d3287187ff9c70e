/*
 * Holds one HTTP response: a status code, headers, and a body given either as a byte array or as a
 * stream, never both.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponseData {

    public final int statusCode;
    public final List<Header> headers;
    public final byte[] body;
    public final InputStream stream;
    public final int contentLength;

    public HttpResponseData(int statusCode, List<Header> headers) {
        // Without a body the content length is -1, meaning unknown.
        this(statusCode, headers, -1, null);
    }

    public final InputStream getContent() {
        // A stream body is returned as the same instance on every call. A byte body gets a new
        // stream at position 0 each time. Null means there is no body.
        if (this.stream != null) {
            return this.stream;
        }
        if (this.body != null) {
            return new ByteArrayInputStream(this.body);
        }
        return null;
    }

    public final int getContentLength() {
        return this.contentLength;
    }

    public final List<Header> getHeaders() {
        // Callers get a read-only view, so edits through it throw while the stored list is left
        // alone.
        return Collections.unmodifiableList(this.headers);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public HttpResponseData(int statusCode, List<Header> headers, int contentLength, InputStream stream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        this.body = null;
    }

    public HttpResponseData(int statusCode, List<Header> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        // The length comes from the array, so a null body throws NullPointerException here.
        this.contentLength = body.length;
        this.body = body;
        this.stream = null;
    }
}
