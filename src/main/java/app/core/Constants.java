package app.core;

/**
 * Engine debug constants; this is a release build.
 */
public final class Constants {
    /**
     * Release build: debug drawing and checks stay off.
     */
    public static final boolean debug = false;
    /** Draw mode of the renderer (0: normal). */
    public static final int MODE = 0;
    /** Text style used when debug drawing is on. */
    public static final int DEBUG_STYLE = 1;
    /** Read by debug checks. */
    public static int value;
}
