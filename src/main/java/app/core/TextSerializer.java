/*
 * Contract with two operations on an object: writing it to a Writer, which may throw IOException,
 * and returning a String.
 */
package app.core;

import java.io.IOException;
import java.io.Writer;

public interface TextSerializer {
    void writeTo(Object obj, Writer writer) throws IOException;

    String toText(Object obj);
}
