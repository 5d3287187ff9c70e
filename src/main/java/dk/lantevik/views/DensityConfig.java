package dk.lantevik.views;

/**
 * Strategy used to select the DisplayMetrics density.
 */
public enum DensityConfig {
    /**
     * Use the default density, as configured by OS/default DisplayMetrics.
     */
    DENSITY_DEFAULT};
