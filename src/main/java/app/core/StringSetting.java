package app.core;

/**
 * A string online property read per ad set (see AdSetHelper).
 */
public class StringSetting {
    /**
     * The property's key. defaultValue is held beside it, and neither changes after construction.
     */
    public final String name;
    public final String defaultValue;

    public StringSetting(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
