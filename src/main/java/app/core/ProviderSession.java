/*
 * A session that hands out an index and a storage. close calls openStorage() and closes the
 * storage it returns. A Factory creates sessions, and withContext returns a Factory for a given
 * Context.
 */
package app.core;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ProviderSession implements Closeable  {
  public abstract Index openIndex();
  public abstract Storage openStorage();

  @Override public void close() throws IOException {
    openStorage().close();
  }

  public interface Factory {
    ProviderSession create();
    Factory withContext(Context context);
  }
}
