package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * Hint from the server about time to elapse before calling us again.
 */
public abstract class NextRequestDelay {
  public static NextRequestDelay of(long delayMillis) { return new FixedNextRequestDelay(delayMillis); }

  /** Returned the prescribed number of milliseconds to elapse before calling us again. */
  public abstract long delayMillis();

  public static NextRequestDelay parse(Reader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        // The first nextRequestWaitMillis field wins; it is accepted as a JSON number or as a
        // numeric string.
        boolean nextRequestWaitMillisFound = "nextRequestWaitMillis".equals(jsonReader.nextName());
        if (nextRequestWaitMillisFound) {
          if (jsonReader.peek() == JsonToken.STRING) {
            return of(Long.parseLong(jsonReader.nextString()));
          } else {
            return of(jsonReader.nextLong());
          }
        } else {
          jsonReader.skipValue(); // Ignore other fields.
        }
      }
      // Reaching the end of the object without the field is an error, not a default.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      jsonReader.close();
    }
  }
}
