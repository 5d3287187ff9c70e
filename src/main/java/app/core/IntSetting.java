package app.core;

import dk.lantevik.ads.AdSet;

/**
 * An int online property read per ad set (see AdSetHelper).
 */
public class IntSetting {
    public final String name;
    public final int defaultValue;

    public IntSetting(String name, int defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Hands the whole setting, name and default, to AdSetHelper.
     */
    public int forSet(AdSet set) {
        return AdSetHelper.getValue(set, this);
    }
}
