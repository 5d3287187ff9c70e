package app.core;

/**
 * Online properties that switch ad features per ad set.
 */
public class AdSetOption {
    /**
     * Above zero, banners may also show during play.
     */
    public static final IntSetting IN_GAME = new IntSetting("adInGame", 0);

    public static int toSeconds(long millis) {
        // Truncates toward zero: 1999 gives 1, and -1999 gives -1.
        return (int) (millis / 1000);
    }
}
