/*
 * Read-only view of an indexed list of Locale values, with size and tag methods.
 */
package app.core;

import java.util.Locale;

public interface LocaleListWrapper {
    Locale get(int index);
    Object getUnderlying();
    boolean isEmpty();
    int size();
    String toLanguageTag();
}
