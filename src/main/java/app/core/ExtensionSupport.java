/*
 * Declares abstract operations for reading, looking up, parsing, writing and freezing a message's
 * extension fields, and leaves the format work to subclasses. findExtension resolves an extension
 * by number against a registry and default instance. The parse methods take the target
 * ExtensionFields as an argument, so a caller obtains them first, such as through
 * getMutableExtensions, and then passes them in.
 */
package app.core;

import com.google.android.gms.internal.ads.zzhac;
import com.google.android.gms.internal.ads.zzhay;
import com.google.android.gms.internal.ads.zzhde;

import java.util.Map;

public abstract class ExtensionSupport {
    public abstract int extensionNumber(Map.Entry entry);

    public abstract ExtensionFields getExtensions(Object message);

    public abstract ExtensionFields getMutableExtensions(Object message);

    public abstract Object findExtension(zzhay registry, zzhde defaultInstance, int number);

    /**
     * Besides the extension set to fill, it receives the unknown-field store and its handler.
     */
    public abstract Object parseExtension(Object containerMessage, InputReader reader, Object extension, zzhay registry, ExtensionFields extensions, Object unknownFields, UnknownFieldHandler unknownFieldHandler);

    public abstract void makeImmutable(Object message);

    public abstract void parseLengthPrefixedItem(InputReader reader, Object extension, zzhay registry, ExtensionFields extensions);

    public abstract void parseItemFromBytes(zzhac data, Object extension, zzhay registry, ExtensionFields extensions);

    public abstract void serializeExtension(OutputWriter writer, Map.Entry entry);

    public abstract boolean hasExtensions(zzhde message);
}
