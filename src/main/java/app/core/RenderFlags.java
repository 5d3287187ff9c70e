package app.core;

/**
 * Render debug switch, cleared when the GL registry is set up.
 */
public final class RenderFlags {
    /**
     * Not final, so it can be changed at run time.
     */
    public static boolean enabled;
}
