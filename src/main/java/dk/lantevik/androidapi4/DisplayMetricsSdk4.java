/*
 * Reads and writes DisplayMetrics.densityDpi only when SdkInfo.sdkVersion is at least 4, doing
 * each access through a nested class. Also keeps the standard density buckets as constants.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;

import app.core.SdkInfo;

public class DisplayMetricsSdk4 {
    /**
     * Dots per inch of the low, medium and high buckets; the default equals medium, 160.
     */
    public final static int DENSITY_LOW = 120;

    public final static int DENSITY_MEDIUM = 160;

    public final static int DENSITY_HIGH = 240;

    public final static int DENSITY_DEFAULT = DENSITY_MEDIUM;
    
    /**
     * Below API 4 the value is dropped and m is left unchanged.
     */
    public static void setDensityDpi(DisplayMetrics m, int aDeviceDensity)
    {
    	if(SdkInfo.sdkVersion>=4)
    	DisplayMetricsSdk4Inner.setDensityDpi(m,aDeviceDensity);    	
    }
    
    /**
     * Below API 4 returns 0, which matches none of the bucket constants.
     */
    public static int getDensityDpi(DisplayMetrics m)
    {
    	if(SdkInfo.sdkVersion>=4)
    	return DisplayMetricsSdk4Inner.getDensityDpi(m);
    	else
    	return 0;
    }

    @TargetApi(4)
    public static class DisplayMetricsSdk4Inner {
        public static void setDensityDpi(DisplayMetrics m, int aDeviceDensity) {
            m.densityDpi = aDeviceDensity;
        }

        public static int getDensityDpi(DisplayMetrics m) {
            return m.densityDpi;
        }
    }
}
