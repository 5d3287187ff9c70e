package app.core;

/**
 * What a start on a locked map costs in launch credits (LaunchCounter).
 */
public final class UnlockPrice {
    public static int get() {
        // Always 1, so each start on a locked map takes one credit.
        return 1;
    }
}
