package app.core;

/**
 * Debug-build check that drawing happens on the GL thread while the GL is active.
 */
public final class DebugChecks {
    /**
     * Throws when called outside a GL callback, when getGl returns null.
     */
    public static void verify() {
        if (GlStateHelper.getGl() == null) {
            throw new IllegalStateException("Drawing without an active GL");
        }
    }
}
