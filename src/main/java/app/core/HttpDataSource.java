/*
 * Reads bytes from an HTTP or HTTPS URL for the framework whose base class and interface it
 * extends. e opens a request: it applies custom headers, a Range header and the User-Agent,
 * follows redirects by hand, accepts only 2xx responses, works out how many leading bytes to
 * discard and how many to read, and opens the body stream. a then reads. It first discards
 * bytesToSkip bytes and then returns data capped at bytesToRead. zzd closes the stream and the
 * connection and clears the registered sockets, so the order of calls is e, then a repeatedly,
 * then zzd. Sockets added through addSocket let setReceiveBufferSize change buffers on live
 * connections.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.internal.ads.zzeq;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzgv;
import com.google.android.gms.internal.ads.zzhc;
import com.google.android.gms.internal.ads.zzhh;
import com.google.android.gms.internal.ads.zzhv;
import com.google.android.gms.internal.ads.zzhx;
import com.google.android.gms.internal.ads.zzhy;
import com.google.android.gms.internal.ads.zzhz;
import com.google.android.gms.internal.ads.zzie;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpDataSource extends zzgv implements zzhz {
    /**
     * Matches "bytes start-end/total"; groups 1 and 2 give the range, so "bytes 100-199/1000"
     * means 100 bytes.
     */
    public static final Pattern contentRangePattern= Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");
    /**
     * A single skip buffer shared by every instance; getAndSet(null) hands it to one reader at a
     * time, and any other reader allocates its own.
     */
    public static final AtomicReference spareBuffer= new AtomicReference();
    public HttpURLConnection connection;
    public int receiveBufferSize;
    public final SSLSocketFactory sslSocketFactory;
    public final String userAgent;
    public final zzhy requestProperties;
    public final int readTimeoutMillis;
    public final int connectTimeoutMillis;
    /**
     * Sockets registered through addSocket; setReceiveBufferSize walks them and zzd empties the
     * set.
     */
    public final Set sockets;
    public zzhh dataSpec;
    public InputStream inputStream;
    public boolean opened;
    public int responseCode;
    /**
     * -1 means the length is unknown and reading goes on until the stream ends.
     */
    public long bytesToRead;
    /**
     * Leading body bytes to discard when the server sends the whole resource instead of the
     * requested range.
     */
    public long bytesToSkip;
    public long bytesRead;
    public long bytesSkipped;

    public HttpDataSource(String userAgent, zzie listener, int connectTimeoutMillis, int readTimeoutMillis, int receiveBufferSize) {
        super(true);
        this.sslSocketFactory = new tu2(this);
        this.sockets = new HashSet();
        zzeq.c(userAgent);
        this.userAgent = userAgent;
        this.requestProperties = new zzhy();
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.receiveBufferSize = receiveBufferSize;
        // The listener is passed on only when it is not null.
        if (listener != null) {
            this.b(listener);
        }
    }

    public static int getReceiveBufferSize(HttpDataSource dataSource) {
        return dataSource.receiveBufferSize;
    }

    /**
     * Adds to the set that setReceiveBufferSize iterates and zzd clears.
     */
    public static void addSocket(HttpDataSource dataSource, Socket socket) {
        dataSource.sockets.add(socket);
    }

    public final void closeConnection() {
        HttpURLConnection connection = this.connection;
        if (connection != null) {

            // Disconnect failures are logged rather than thrown, and the field is cleared in every
            // case, so closing can always go on.
            try {
                connection.disconnect();
            } catch (Exception e) {
                com.google.android.gms.ads.internal.util.client.zzm.e("Unexpected error while disconnecting", e);
            }


            this.connection = null;
        }

    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public final int a(byte[] buffer, int offset, int readLength) throws zzhv {
        int result;
        try {
            // Skipping happens lazily on the first read after e, not during e itself.
            if (this.bytesSkipped != this.bytesToSkip) {
                byte[] skipBuffer = (byte[])spareBuffer.getAndSet(null);
                if (skipBuffer == null) {
                    skipBuffer = new byte[4096];
                }

                // The buffer goes back to the shared slot only when the skip completes; if an
                // exception leaves the loop, the next caller allocates a new one.
                while(true) {
                    long skipped = bytesSkipped;
                    if (skipped == bytesToSkip) {
                        spareBuffer.set(skipBuffer);
                        break;
                    }

                    // Reads in chunks of at most the buffer length; skipping 10000 bytes with 4096
                    // bytes of buffer takes 4096, 4096, then 1808.
                    int skipLength = (int)Math.min(bytesToSkip - skipped, (long)skipBuffer.length);
                    int skipCount = this.inputStream.read(skipBuffer, 0, skipLength);
                    // Interruption is checked after each chunk so a long skip can be cancelled;
                    // the resulting IOException is wrapped below.
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    }

                    if (skipCount == -1) {
                        throw new EOFException();
                    }

                    this.bytesSkipped += (long)skipCount;
                    this.zzg(skipCount);
                }
            }

            // A zero-length request returns 0 only after any pending skip is done.
            if (readLength == 0) {
                return 0;
            }

            // With a known length, -1 is returned once it is all read, and each read is capped, so
            // 100 bytes left and 4096 requested reads at most 100.
            if (this.bytesToRead != -1L) {
                long lengthRemaining = this.bytesToRead - this.bytesRead;
                if (lengthRemaining == 0L) {
                    return -1;
                }

                readLength = (int)Math.min((long)readLength, lengthRemaining);
            }

            int byteCount = this.inputStream.read(buffer, offset, readLength);
            if (byteCount != -1) {
                this.bytesRead += byteCount;
                this.zzg(byteCount);
                return byteCount;
            }

            // The stream ending before a known length is reached is an error; with an unknown
            // length, the end returns -1.
            if (this.bytesToRead != -1L) {
                throw new EOFException();
            }

            result = -1;
        } catch (IOException exception) {
            throw new zzhv(exception, this.dataSpec, 2000, 2);
        }

        return result;
    }

    @Override
    public final Uri zzc() {
        // Gives the URL of the final connection after redirects, or null when nothing is open.
        return this.connection == null ? null : Uri.parse(this.connection.getURL().toString());
    }

    @Override
    public final void zzd() throws zzhv {
        try {
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (IOException exception) {
                    throw new zzhv(exception, this.dataSpec, 2000, 3);
                }


            }
        } finally {
            this.inputStream = null;
            this.closeConnection();
            // i is called only when an open succeeded, and only once per open because the flag is
            // cleared first.
            if (this.opened) {
                this.opened = false;
                this.i();
            }

            this.sockets.clear();
        }

    }

    @Override
    public final Map zze() {
        // Headers of the current response, or null when no connection is held.
        return this.connection == null ? null : this.connection.getHeaderFields();
    }

    /**
     * The new size is kept for later use and applied to each still-open registered socket; a
     * failure on one socket is logged and the loop goes on.
     */
    public final void setReceiveBufferSize(int receiveBufferInput) {
        this.receiveBufferSize = receiveBufferInput;
        Iterator iterator = this.sockets.iterator();

        while(iterator.hasNext()) {
            Socket socket = (Socket)iterator.next();
            if (!socket.isClosed()) {
                try {
                    socket.setReceiveBufferSize(receiveBufferSize);
                } catch (SocketException e) {
                    com.google.android.gms.ads.internal.util.client.zzm.h("Failed to update receive buffer size.", e);
                }

            }
        }

    }

    @Override
    public final long e(zzhh dataSpec) {
        long length;
        try {
            this.dataSpec = dataSpec;
            this.bytesRead = 0L;
            this.bytesSkipped = 0L;
            // This flag decides two things below: whether Accept-Encoding: identity is sent and
            // whether bytesToRead comes straight from dataSpec.f.
            final boolean isConnectionAllowed = dataSpec.b(1);
            // e is the start offset and f the length, where -1 means up to the end.
            long position = dataSpec.e;
            long size = dataSpec.f;
            String hostUrl = dataSpec.a.toString();
            int counter = 0;
            URL urlConnection;
            try {
                // Redirects are followed by hand: the counter goes above 21 on the 22nd attempt,
                // so at most 21 requests (20 redirects) are made.
                for(urlConnection = new URL(hostUrl); true; ) {
                    ++counter;
                    if (counter > 21) {
                        throw new NoRouteToHostException("Too many redirects: " + counter);
                    }

                    HttpURLConnection urlConnectionConstruct = (HttpURLConnection) urlConnection.openConnection();
                    if (urlConnectionConstruct instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) urlConnectionConstruct).setSSLSocketFactory(sslSocketFactory);
                    }

                    urlConnectionConstruct.setConnectTimeout(connectTimeoutMillis);
                    urlConnectionConstruct.setReadTimeout(readTimeoutMillis);
                    Iterator request = this.requestProperties.a().entrySet().iterator();

                    while(request.hasNext()) {
                        Map.Entry keyValuePassed = (Map.Entry)request.next();
                        urlConnectionConstruct.setRequestProperty((String)keyValuePassed.getKey(), (String)keyValuePassed.getValue());
                    }

                    // Position 100 with size 50 sends "bytes=100-149"; position 100 with size -1
                    // sends "bytes=100-"; position 0 with size -1 sends no Range header.
                    if (position != 0L || size != -1L) {
                        String rangeString = "bytes=" + position + '-';
                        if (size != -1L) {
                            rangeString = rangeString + (position + size - 1L);
                        }
                        urlConnectionConstruct.setRequestProperty("Range", rangeString);
                    }

                    // Set after the custom properties, so it replaces any User-Agent among them.
                    urlConnectionConstruct.setRequestProperty("User-Agent", userAgent);
                    if (!isConnectionAllowed) {
                        urlConnectionConstruct.setRequestProperty("Accept-Encoding", "identity");
                    }

                    // Automatic following is off so that every hop passes through the counter,
                    // header setup and protocol check in this loop.
                    urlConnectionConstruct.setInstanceFollowRedirects(false);
                    urlConnectionConstruct.setDoOutput(false);
                    urlConnectionConstruct.connect();
                    int responseCode = urlConnectionConstruct.getResponseCode();
                    // Any code other than these six redirects ends the loop, error codes included;
                    // those are handled after the loop.
                    if (responseCode != 300 && responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307 && responseCode != 308) {
                        this.connection = urlConnectionConstruct;
                        break;
                    }

                    String locationRedirect = urlConnectionConstruct.getHeaderField("Location");
                    urlConnectionConstruct.disconnect();
                    if (locationRedirect == null) {
                        throw new ProtocolException("Null location redirect");
                    }

                    // Location is resolved against the current URL, so relative redirects work;
                    // only http and https are accepted.
                    urlConnection = new URL(urlConnection, locationRedirect);
                    String locationProtocol = urlConnection.getProtocol();
                    if (!"https".equals(locationProtocol) && !"http".equals(locationProtocol)) {
                        throw new ProtocolException("Unsupported protocol redirect: " + locationProtocol);
                    }
                }
            } catch (IOException exception) {
                throw new zzhv("Unable to connect to " + dataSpec.a.toString(), exception, dataSpec, 2000, 1);
            }

            try {
                this.responseCode = this.connection.getResponseCode();
            } catch (IOException exception) {
                this.closeConnection();
                throw new zzhv("Unable to connect to " + dataSpec.a.toString(), exception, dataSpec, 2000, 1);
            }

            // position is reused from here on as the number of bytes to skip.
            position = 0L;
            if (this.responseCode >= 200 && this.responseCode <= 299) {
                // A 200 reply carries the whole body from the start, so the requested offset has
                // to be discarded: asking from byte 500 and getting 200 sets bytesToSkip to 500,
                // while 206 skips nothing.
                if (this.responseCode == 200) {
                    size = dataSpec.e;
                    if (size != 0L) {
                        position = size;
                    }
                }

                this.bytesToSkip = position;
                long totalLength;
                long contentLength;
                if (dataSpec.b(1)) {
                    this.bytesToRead = dataSpec.f;
                } else {
                    size = dataSpec.f;
                    if (size != -1L) {
                        this.bytesToRead = size;
                    } else {
                        // position now holds Content-Length, or -1 when the header is missing or
                        // unparsable.
                        position = -1L;

                        String contentLengthString = connection.getHeaderField("Content-Length");
                        if (!TextUtils.isEmpty(contentLengthString)) {
                            try {
                                position = Long.parseLong(contentLengthString);
                            } catch (NumberFormatException numberException) {
                                zzm.d("Unexpected Content-Length [" + contentLengthString + "]");
                            }
                        }

                        totalLength = position;
                        String contentRangeString = connection.getHeaderField("Content-Range");
                        contentLength = position;
                        if (!TextUtils.isEmpty(contentRangeString)) {
                            Matcher contentRangeMatch = contentRangePattern.matcher(contentRangeString);
                            contentLength = position;
                            if (contentRangeMatch.find()) {
                                try {
                                    long totalLengthParsed = Long.parseLong(contentRangeMatch.group(2)) - Long.parseLong(contentRangeMatch.group(1)) + 1L;
                                    // Without Content-Length the range length is used; when both
                                    // are present and disagree, the larger is used and a warning
                                    // is logged.
                                    if (totalLength < 0L) {
                                        contentLength = totalLengthParsed;
                                    } else {
                                        contentLength = position;
                                        if (totalLength != totalLengthParsed) {
                                            zzm.g("Inconsistent headers [" + contentLengthString + "] [" + contentRangeString + "]");
                                            contentLength = Math.max(totalLength, totalLengthParsed);
                                        }
                                    }
                                } catch (NumberFormatException numberException) {
                                    zzm.d("Unexpected Content-Range [" + contentRangeString + "]");
                                    contentLength = totalLength;
                                }
                            }
                        }

                        // Skipped bytes come out of the total: Content-Length 1000 on a 200 reply
                        // with start 300 leaves bytesToRead at 700.
                        if (contentLength != -1L) {
                            position = contentLength - this.bytesToSkip;
                        }

                        this.bytesToRead = position;
                    }
                }

                try {
                    this.inputStream = this.connection.getInputStream();
                } catch (IOException exception) {
                    this.closeConnection();
                    throw new zzhv(exception, dataSpec, 2000, 1);
                }

                // Set only after the stream is obtained, so zzd calls i only for opens that
                // succeeded.
                this.opened = true;
                this.k(dataSpec);
                length = this.bytesToRead;
            } else {
                // Headers are read before closing because closeConnection clears the connection
                // field; a 416 reply also gets a zzhc(2008) cause.
                Map<String, List<String>> headerFields = this.connection.getHeaderFields();
                this.closeConnection();
                zzhx outOfRange = new zzhx(this.responseCode, null, null, headerFields, dataSpec, zzgd.f);
                if (this.responseCode == 416) {
                    outOfRange.initCause(new zzhc(2008));
                }

                throw outOfRange;
            }
        } catch (Throwable throwable) {
            // Every throwable, including the zzhv errors above, is rethrown unchanged even though
            // the method declares none.
            throw rethrow(throwable);
        }

        return length;
    }
}
