package app.core;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.List;

import okhttp3.Address;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * Ties one call to a connection and its current stream. The fields marked below change only while
 * holding connectionPool. Listener events and socket closes happen after the lock is released.
 */
public final class StreamAllocator {
    public final ConnectionPool connectionPool;
    public final Address address;
    public final EventListener eventListener;
    public final Call call;
    public final Object callStackTrace;
    public final RouteSelector routeSelector;
    public int refusedStreamCount;
    public RealConnection connection;
    /**
     * Set once the connection has been reported acquired to the listener. A release is only
     * reported when this is set.
     */
    public boolean newConnection;
    public Route route;
    public RouteSelector.RouteSelection routeSelection;

    // State guarded by connectionPool.
    public boolean canceled;
    public boolean released;
    public ExchangeCodec codec;

    public StreamAllocator(ConnectionPool connectionPool, Address address, Call call,
                           EventListener eventListener, Object callStackTrace) {
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.routeSelector = new RouteSelector(
                address, routeDatabase(), call, eventListener);
        this.callStackTrace = callStackTrace;
    }

    public void acquire(RealConnection connection, boolean reportedAcquired) {
        // Only one connection may be held at a time.
        if (this.connection != null) throw new IllegalStateException();

        this.connection = connection;
        this.newConnection = reportedAcquired;
        connection.allocations.add(new AllocationReference(this, callStackTrace));
    }

    /** Remove the call from the allocation. Only works while the allocation is acquired. */
    public final void removeAllocation(RealConnection connection) {
        // Matches the weak reference by identity and throws if this allocation is not on the
        // connection.
        for (int i = 0, size = connection.allocations.size(); i < size; i++) {
            Reference reference = (Reference) connection.allocations.get(i);
            if (reference.get() == this) {
                connection.allocations.remove(i);
                return;
            }
        }
        throw new IllegalStateException();
    }

    /** Returns a connection to host a new stream. This prefers the existing connection if it exists,
     then the pool, finally building a new connection. */
    public final RealConnection findConnection(int connectTimeout, int readTimeout, int writeTimeout,
                                          int pingIntervalMillis, boolean connectionRetryEnabled) throws IOException {
        boolean foundPooledConnection = false;
        RealConnection result = null;
        Route selectedRoute = null;
        RealConnection releasedConnection;
        Socket toClose;
        synchronized (connectionPool) {
            if (released) throw new IllegalStateException("released");
            if (codec != null) throw new IllegalStateException("codec != null");
            if (canceled) throw new IOException("Canceled");

            // Attempt to use an already-allocated connection. We need to be careful here because our
            // already-allocated connection may have been restricted from creating new streams.
            releasedConnection = this.connection;
            // May clear this.connection; the socket it returns is closed only after the lock is
            // released.
            toClose = releaseIfNoNewStreams();
            if (this.connection != null) {
                // We had an already-allocated connection and it's good.
                result = this.connection;
                releasedConnection = null;
            }
            if (!newConnection) {
                // If the connection was never reported acquired, don't report it as released!
                releasedConnection = null;
            }

            if (result == null) {
                // Attempt to get a connection from the pool.
                HttpInternals.instance.getConnection(connectionPool, address, this, null);
                if (connection != null) {
                    foundPooledConnection = true;
                    result = connection;
                } else {
                    selectedRoute = route;
                }
            }
        }
        IoUtils.closeQuietly(toClose);

        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
        }
        if (result != null) {
            // If we found an already-allocated or pooled connection, we're done.
            return result;
        }

        // If we need a route selection, make one.
        boolean newRouteSelection = false;
        // A new selection is made only if no earlier route remains and the current selection is
        // used up.
        if (selectedRoute == null && (routeSelection == null || !routeSelection.hasNext())) {
            newRouteSelection = true;
            routeSelection = routeSelector.next();
        }

        synchronized (connectionPool) {
            // Checked again because the lock was released between the two blocks.
            if (canceled) throw new IOException("Canceled");
            if (newRouteSelection) {
                // Try the pool again with each route of the new selection.
                List<Route> routes = routeSelection.getAll();
                for (int i = 0, size = routes.size(); i < size; i++) {
                    Route route = routes.get(i);
                    HttpInternals.instance.getConnection(connectionPool, address, this, route);
                    // A successful getConnection is detected through this.connection becoming
                    // non-null.
                    if (connection != null) {
                        foundPooledConnection = true;
                        result = connection;
                        this.route = route;
                        break;
                    }
                }
            }
            if (!foundPooledConnection) {
                if (selectedRoute == null) {
                    selectedRoute = routeSelection.next();
                }

                // Create a connection and assign it to this allocation immediately.
                route = selectedRoute;
                // Refused streams are counted per connection, so the count starts over.
                refusedStreamCount = 0;
                result = new RealConnection(connectionPool, selectedRoute);
                // Passing false keeps a connection that was never reported acquired from later
                // being reported released.
                acquire(result, false);
            }
        }

        // If we found a pooled connection on the 2nd time around, we're done.
        if (foundPooledConnection) {
            eventListener.connectionAcquired(call, result);
            return result;
        }

        // Connect the new connection.
        result.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis,
                connectionRetryEnabled, call, eventListener);
        routeDatabase().connected(result.route());

        Socket socket = null;
        synchronized (connectionPool) {
            newConnection = true;
            HttpInternals.instance.putConnection(connectionPool, result);

            // If another multiplexed connection to the same address was created concurrently, then
            // release this connection and acquire that one.
            if (result.isMultiplexed()) {
                // Deduplication may swap this.connection for another multiplexed connection. The
                // socket it returns belongs to the dropped one.
                socket = HttpInternals.instance.deduplicate(connectionPool, address, this);
                result = this.connection;
            }
        }
        IoUtils.closeQuietly(socket);

        eventListener.connectionAcquired(call, result);
        return result;
    }

    /**
     * Finds a connection and returns it if it is healthy. If it is unhealthy the process is repeated
     * until a healthy connection is found.
     */
    public final RealConnection findHealthyConnection(int connectTimeout, int readTimeout,
                                                 int writeTimeout, int pingIntervalMillis, boolean connectionRetryEnabled,
                                                 boolean doExtensiveHealthChecks) throws IOException {
        while (true) {
            RealConnection candidate = findConnection(connectTimeout, readTimeout, writeTimeout,
                    pingIntervalMillis, connectionRetryEnabled);

            // If this is a brand new connection, we can skip the extensive health checks.
            synchronized (connectionPool) {
                // A connection with no completed streams skips the health check.
                if (candidate.successCount == 0) {
                    return candidate;
                }
            }

            // Do a (potentially slow) check to confirm that the pooled connection is still good. If it
            // isn't, take it out of the pool and start again.
            if (!candidate.isHealthy(doExtensiveHealthChecks)) {
                // Stops new streams on the unhealthy connection, then loops. The loop ends only on
                // a good connection or an exception from findConnection.
                noNewStreams();
                continue;
            }

            return candidate;
        }
    }

    /**
     * Returns true if there is still a route left to try for a new connection.
     */
    public boolean hasRouteToTry() {
        return (route != null)
                || (routeSelection != null && routeSelection.hasNext())
                || routeSelector.hasNext();
    }

    public ExchangeCodec newCodec(HttpClient client, CurveFactory.ShapeSpec scallingResult, boolean doExtensiveHealthChecks) {
        // The three timeouts come from the count, first index and last index of the spec.
        int connectTimeout = scallingResult.getCount();
        int readTimeout = scallingResult.getFirstIndex();
        int writeTimeout = scallingResult.getLastIndex();
        int pingIntervalMillis = client.pingIntervalMillis();
        boolean connectionRetryEnabled = client.retryOnConnectionFailure();

        try {
            RealConnection resultConnection = findHealthyConnection(connectTimeout, readTimeout,
                    writeTimeout, pingIntervalMillis, connectionRetryEnabled, doExtensiveHealthChecks);
            ExchangeCodec resultCodec = resultConnection.newCodec(client, scallingResult, this);

            synchronized (connectionPool) {
                codec = resultCodec;
                return resultCodec;
            }
        } catch (IOException e) {
            // I/O failures are rethrown as RouteException.
            throw new RouteException(e);
        }
    }

    public ExchangeCodec codec() {
        synchronized (connectionPool) {
            return codec;
        }
    }

    public synchronized RealConnection getConnection() {
        return connection;
    }

    /**
     * Forbids new streams on the current connection and releases it if it is no longer needed.
     */
    public void noNewStreams() {
        RealConnection connectionToClose = null;
        Socket socket;
        synchronized (connectionPool) {
            connectionToClose = connection;
            socket = deallocate(true, false, false);
            // A release is reported only if deallocate actually dropped the connection.
            if (connection != null) connectionToClose = null;
        }
        IoUtils.closeQuietly(socket);
        if (connectionToClose != null) {
            eventListener.connectionReleased(call, connectionToClose);
        }
    }

    public void streamFailed(IOException e) {
        Socket socket;
        RealConnection releasedConnection;
        boolean noNewStreams = false;

        synchronized (connectionPool) {
            if (e instanceof StreamResetException) {
                StreamResetException streamResetException = (StreamResetException) e;
                // The first REFUSED_STREAM keeps the route and connection for a retry. A second
                // refusal, or any other code, drops the route and stops new streams.
                if (streamResetException.errorCode == ErrorCode.REFUSED_STREAM) {
                    refusedStreamCount++;
                }
                if (streamResetException.errorCode != ErrorCode.REFUSED_STREAM || refusedStreamCount > 1) {
                    noNewStreams = true;
                    route = null;
                }
            } else if (connection != null
                    && (!connection.isMultiplexed() || e instanceof ConnectionShutdownException)) {
                noNewStreams = true;

                // If this route hasn't completed a call, avoid it for new connections.
                if (connection.successCount == 0) {
                    // The route is marked failed only if its connection never completed a stream.
                    if (route != null && e != null) {
                        routeSelector.connectFailed(route, e);
                    }
                    route = null;
                }
            }
            releasedConnection = connection;
            socket = deallocate(noNewStreams, false, true);
            // Not reported while still held, or if it was never reported acquired.
            if (connection != null || !newConnection) releasedConnection = null;
        }

        IoUtils.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
    }

    public void streamFinished(boolean noNewStreams, ExchangeCodec codec, long bytesRead, IOException e) {
        eventListener.responseBodyEnd(call, bytesRead);

        Socket socket;
        RealConnection releasedConnection;
        boolean callEnd;
        synchronized (connectionPool) {
            // Must be the stream this allocation currently owns.
            if (codec == null || codec != this.codec) {
                throw new IllegalStateException("expected " + this.codec + " but was " + codec);
            }
            if (!noNewStreams) {
                // Only a clean finish counts as a success, and the health check relies on that
                // count.
                connection.successCount++;
            }
            releasedConnection = connection;
            socket = deallocate(noNewStreams, false, true);
            if (connection != null) releasedConnection = null;
            // callEnd is reported only if release() already ran, and a failure is reported in its
            // place.
            callEnd = released;
        }
        IoUtils.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }

        if (e != null) {
            eventListener.callFailed(call, e);
        } else if (callEnd) {
            eventListener.callEnd(call);
        }
    }

    /**
     * Releases resources held with this stream allocation.
     */
    public void release() {
        Socket socket;
        RealConnection releasedConnection;
        synchronized (connectionPool) {
            releasedConnection = connection;
            // Keeps the codec, so an open stream holds the connection until streamFinished.
            socket = deallocate(false, true, false);
            if (connection != null) releasedConnection = null;
        }
        IoUtils.closeQuietly(socket);
        if (releasedConnection != null) {
            eventListener.connectionReleased(call, releasedConnection);
        }
    }

    /**
     * Remove this allocation from the connection's list of allocations. Returns a socket that the
     * caller should close.
     */
    public final Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            this.codec = null;
        }
        if (released) {
            this.released = true;
        }
        Socket socket = null;
        if (connection != null) {
            if (noNewStreams) {
                connection.noNewStreams = true;
            }
            // Drops the connection only when no stream is open and either the allocation is
            // released or the connection takes no new streams.
            if (codec == null && (this.released || connection.noNewStreams)) {
                removeAllocation(connection);
                // When the last allocation leaves, the connection is stamped idle. The pool
                // decides whether its socket is returned for closing.
                if (connection.allocations.isEmpty()) {
                    connection.idleAtNanos = System.nanoTime();
                    if (HttpInternals.instance.connectionBecameIdle(connectionPool, connection)) {
                        socket = connection.socket();
                    }
                }
                connection = null;
            }
        }
        return socket;
    }

    public Socket transferTo(RealConnection newPooled) {
        // Allowed only with no open stream and this being the sole allocation. The same reference
        // object moves to newPooled.
        if (this.codec != null || this.connection.allocations.size() != 1) {
            throw new IllegalStateException();
        }
        Reference onlyNewRef = (Reference) this.connection.allocations.get(0);
        Socket releasedSocket = deallocate(true, false, false);
        this.connection = newPooled;
        newPooled.allocations.add(onlyNewRef);
        return releasedSocket;
    }

    /**
     * Releases the current connection if it accepts no new streams. Returns a socket that the
     * caller should close.
     */
    public final Socket releaseIfNoNewStreams() {
        RealConnection allocatedConnection = this.connection;
        if (allocatedConnection != null && allocatedConnection.noNewStreams) {
            // streamFinished true also clears codec, which findConnection has already required to
            // be null.
            return deallocate(false, false, true);
        }
        return null;
    }

    public Route getRoute() {
        return route;
    }

    public final ListenerRegistry routeDatabase() {
        return HttpInternals.instance.routeDatabase(connectionPool);
    }

    @Override
    public String toString() {
        RealConnection connection = getConnection();
        return connection != null ? connection.toString() : address.toString();
    }

    /** Weak reference to an allocation that also holds the call's stack trace. */
    public static final class AllocationReference extends WeakReference<StreamAllocator> {
        public final Object callStackTrace;

        public AllocationReference(StreamAllocator referent, Object callStackTrace) {
            super(referent);
            this.callStackTrace = callStackTrace;
        }
    }
}
