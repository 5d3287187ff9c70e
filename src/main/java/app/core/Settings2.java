/*
 * Immutable settings built from a mutable Builder. build passes the builder to the constructor,
 * which reads the enabled flag, name and config through the Builder's static accessors into final
 * fields. Later changes to the builder do not affect instances already built, but the config
 * object is shared by reference.
 */
package app.core;

public class Settings2 {
    public final boolean enabled;
    public final String name;
    public final SettingsConfig config;

    /**
     * Only the builder supplies values; build passes null for the marker.
     */
    public Settings2(Builder builder, AccessMarker marker) {
        this.enabled = Builder.isEnabled(builder);
        this.name = Builder.getName(builder);
        this.config = Builder.getConfig(builder);
    }

    public SettingsConfig getConfig() {
        return this.config;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public final String getName() {
        return this.name;
    }

    public static final class Builder {
        public boolean enabled;
        public String name;
        public SettingsConfig config;

        /**
         * Each call returns a new instance. Fields that were never set come out as false, null and
         * null.
         */
        public Settings2 build() {
            return new Settings2(this, null);
        }

        public static SettingsConfig getConfig(Builder builder) {
            return builder.config;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }
    }
}
