/*
 * Looks up a named property in one section of the owner's map of maps, and returns null when
 * either the section or the property is missing.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.zzgt;

import java.util.Map;

public final class PropertyLookup implements zzo {
    public final String section;
    public final zzgt owner;

    public PropertyLookup(zzgt owner, String section) {
        this.section = section;
        this.owner = owner;
    }

    @Override
    public final String a(String property) {
        Map<String, String> properties = (Map) zzgt.B(this.owner).get(this.section);
        if (properties != null) {
            // A key that is present but mapped to null also yields null.
            if (properties.containsKey(property)) {
                return (String) properties.get(property);
            }
        }
        return null;
    }
}
