/*
 * Abstract class implementing Closeable with no body, so concrete subclasses must supply close().
 */
package app.core;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {}
