/*
 * Abstract bridge of HTTP client operations: header-line building, applying TLS to a socket,
 * reading a response code, and connection-pool lookup, deduplication, idling and insertion.
 * Callers reach these through the static instance field, so a subclass must assign it first.
 */
package app.core;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

public abstract class HttpInternals
{
    /**
     * The single shared implementation; it stays null until assigned, and any call made through it
     * before then throws NullPointerException.
     */
    public static HttpInternals instance;

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void addHeaderLenient(Headers.Builder builder, String name, String value);

    public abstract void applyTls(okhttp3.b tlsConfiguration, SSLSocket sslSocket,
                                  boolean isFallback);

    public abstract int code(Response.Builder response);

    public abstract Socket deduplicate(ConnectionPool connectionPool, okhttp3.a address,
                                       StreamAllocator streamAllocator);

    public abstract RealConnection getConnection(ConnectionPool connectionPool, okhttp3.a address,
                                                 StreamAllocator streamAllocator, Route route);

    public abstract boolean equalsNonHost(okhttp3.a a, okhttp3.a b);

    public abstract ListenerRegistry routeDatabase(ConnectionPool connectionPool);

    public abstract boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection);

    public abstract void putConnection(ConnectionPool connectionPool, RealConnection connection);
}
