/*
 * Lists the ad-set variants. Each one pairs a suffix appended to tracked submit event names with a
 * suffix for online property keys; NONE has an empty property suffix.
 */
package dk.lantevik.ads;

public enum AdSet {

    NONE(".0", ""),
    SET1(".1", ".1"),
    SET2(".2", ".2"),
    SET3(".3", ".3"),
    SET4(".4", ".4");

    private final String submitEventName;
    private final String onlinePropertyPostFix;

    AdSet(String submitName, String onlinePropertyPostFix) {
        this.submitEventName = submitName;
        this.onlinePropertyPostFix = onlinePropertyPostFix;
    }

    public String getOnlinePropertyPostFix() {
        return onlinePropertyPostFix;
    }

    public String getSubmitEventName() {
        return submitEventName;
    }

    /**
     * Builds a new array on each call, in declaration order with NONE first.
     */
    public static AdSet[] allSets(){
        return new AdSet[]{NONE, SET1, SET2, SET3, SET4};
    }
}
