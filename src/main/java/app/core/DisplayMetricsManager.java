/*
 * Keeps one process-wide static snapshot of the display: pixel size, density, refresh rate, cutout
 * inset, and the orientation that screenSize is arranged for. updateFromDisplay must run first. It
 * reads the Display, sets initialized, and logs a Display event to Tracker. Until then, each
 * getter throws IllegalStateException through checkInitialized. setOrientation swaps screenSize so
 * that width exceeds height in landscape and height exceeds width in portrait. Both writers are
 * synchronized on the class, but the getters read without locking.
 */
package app.core;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;

import dk.lantevik.androidapi17.DisplaySdk17;
import dk.lantevik.resources.DisplayOrientation;

public class DisplayMetricsManager {
    public static Point screenSize = new Point();
    public static float density = 1.0f;
    /**
     * Stays 0 below API 29 or when the display reports no cutout, and keeps its earlier value if a
     * later update finds no cutout.
     */
    public static int safeInset;
    public static float refreshRate;
    /**
     * Written last in updateFromDisplay, so under the Java memory model a thread that sees true
     * also sees the fields written before it.
     */
    public static volatile boolean initialized = false;
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static DisplayOrientation orientation = DisplayOrientation.LANDSCAPE;

    public static void checkInitialized() {
        if (!initialized)
            throw new IllegalStateException("DisplayMetricsManager not initialised yet");
    }

    public static int getSafeInset() {
        checkInitialized();
        return safeInset;
    }

    public static float getDensity() {
        checkInitialized();
        return density;
    }

    public static int getScreenHeight() {
        checkInitialized();
        return screenSize.y;
    }

    /**
     * Unlike getScreenWidthDp, this keeps the fraction: 1080 px at density 2.75 gives 392.7 dp
     * here, where the width getter would truncate to 392.
     */
    public static float getScreenHeightDp() {
        checkInitialized();
        return screenSize.y / density;
    }

    /**
     * Uses the raw real metrics, so a later orientation swap of screenSize does not affect it.
     * Example: 1080/400 = 2.7 and 1920/400 = 4.8 inches, and sqrt(7.29 + 23.04) ≈ 5.51.
     */
    public static float getDiagonalInches() {
        checkInitialized();
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        return (float) Math.sqrt((float) Math.pow(widthInches, 2) + (float) Math.pow(heightInches, 2));
    }

    public static int getScreenWidth() {
        checkInitialized();
        return screenSize.x;
    }

    public static int getScreenWidthDp() {
        checkInitialized();
        return (int) (screenSize.x / density);
    }

    /**
     * Tests the shorter side in dp, so orientation does not matter. It throws before
     * initialization because the getters it calls do.
     */
    public static boolean isTablet() {
        return Math.min(getScreenWidthDp(), getScreenHeightDp()) >= 600;
    }

    public synchronized static void updateFromDisplay(Display display) {
        if (Build.VERSION.SDK_INT >= 29) {
            DisplayCutout displayCutout = display.getCutout();
            if (displayCutout != null)
                safeInset = Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
        }

        // screenSize is then taken from displayMetrics' pixel size, before any orientation is
        // applied.
        DisplaySdk17.getRealMetrics(display, displayMetrics);
        screenSize.x = displayMetrics.widthPixels;
        screenSize.y = displayMetrics.heightPixels;
        // Reapplies the stored orientation so the freshly read width and height are swapped when
        // they disagree with it.
        setOrientation(orientation);

        refreshRate = display.getRefreshRate();
        density = displayMetrics.density;
        initialized = true;

        DebugLog.putFloat("Density", density);
        new StringBuilder().append("Display RefreshRate ").append(refreshRate);
        new StringBuilder().append("Display Width/Height ").append(screenSize.x).append("x").append(screenSize.y);
        new StringBuilder().append("Display Density ").append(density);
        Tracker.instance.logEvent("Display", EventParam.ofString("Dimension", screenSize.x + "x" + screenSize.y),
                EventParam.ofInt("DisplayWidth", getScreenWidth()),
                EventParam.ofInt("DisplayHeight", getScreenHeight()),
                EventParam.ofString("Density", density + ""));
    }

    public synchronized static void setOrientation(DisplayOrientation displayOrientation) {
        orientation = displayOrientation;
        boolean isLandscape = (orientation == DisplayOrientation.LANDSCAPE);

        int currentWidth = screenSize.x;
        int currentHeight = screenSize.y;
        // If neither strict test holds, the sides are swapped. Example: LANDSCAPE with 1080x1920
        // becomes 1920x1080. A square screen also swaps, which changes nothing.
        if ((isLandscape && currentWidth > currentHeight) || (!isLandscape && currentWidth < currentHeight)) {
            screenSize.x = currentWidth;
            screenSize.y = currentHeight;
        } else {
            screenSize.x = currentHeight;
            screenSize.y = currentWidth;
        }
    }

}
