/*
 * Holds process-wide screen size, density and refresh rate in static fields. update() fills them
 * from a Display's real metrics, and the getters throw until update() has run once. The stored
 * size is kept in line with the chosen orientation: update() and setOrientation(), which
 * ContextParameters also calls, swap width and height when needed. Both writers are synchronized
 * on the class, but the public fields and the getters are read without the lock.
 */
package dk.lantevik.resources;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import dk.lantevik.androidapi17.DisplaySdk17;

/**
 * Class handling Display Metrics such as width, height and density.
 */

public final class DisplayMetricsManager {
  public static Point size = new Point();
  public static float density = 1f;
  public static float refreshRate;
  
  
  private static DisplayOrientation orientation = DisplayOrientation.LANDSCAPE;
  public static volatile boolean initialised = false;
  private static DisplayMetrics metrics = new DisplayMetrics();
  
  /**
   * Update metrics
   */
  public synchronized static  void update(Display display) {    
    DisplaySdk17.getRealMetrics(display, metrics);
    
    
    size.x = metrics.widthPixels;
    size.y = metrics.heightPixels;
    setOrientation(orientation);
    refreshRate = display.getRefreshRate();
    density = metrics.density;
    initialised = true;
  }
  
  /**
   * Sets the orientation and swaps x and y of the size when they don't match it.
   */
  public synchronized static void setOrientation(DisplayOrientation orientation) {
    DisplayMetricsManager.orientation = orientation;
    
    boolean isLandscape = orientation == DisplayOrientation.LANDSCAPE;
    int width = size.x;
    int height = size.y;
    
    // Example: in landscape with 1080x1920 the test fails and size becomes 1920x1080; a square
    // size is swapped onto itself.
    if (isLandscape && (width > height) || (!isLandscape) && (width < height)) {
      size.x = width;
      size.y = height;
    } else {
      size.y = width;
      size.x = height;
    }
  }
  
  private static void checkInitialised() {
    if (!initialised) throw new IllegalStateException("DisplayMetricsManager not initialised yet");
  }
  
  public static int getWidth() {
    checkInitialised();
    return size.x;
  }
  
  public static int getHeight() {
    checkInitialised();
    return size.y;
  }
  
  /**
   * Density scale factor of the display
   */
  public static float getDensity() {
    checkInitialised();
    return density;
  }
  
}
