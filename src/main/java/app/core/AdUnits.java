/*
 * Holds a string-resource id and turns it into the unit id only when asked, through a Context; the
 * three factories pick the banner, interstitial or rewarded resource.
 */
package app.core;

import android.content.Context;

import dk.lantevik.aircontrol.R;

/**
 * A Mobile Ads unit id, kept as a string resource.
 */
public class AdUnits {
    public final int unitIdRes;

    public AdUnits(int unitIdRes) {
        this.unitIdRes = unitIdRes;
    }

    public static AdUnits standard() {
        return new AdUnits(R.string.admob_unit_banner);
    }

    public static AdUnits interstitial() {
        return new AdUnits(R.string.admob_unit_interstitial);
    }

    public static AdUnits rewarded() {
        return new AdUnits(R.string.admob_unit_rewarded);
    }

    public String getUnitId(Context context) {
        return context.getString(unitIdRes);
    }
}
