package app.core;

/**
 * The game's sound effects. The game ships no sound files, so a sound is not heard: play only
 * records the sound asked for while sound is on.
 */
public final class SoundManager {
    public static final int buttonSound = 0;
    public static final int alertSound = 1;
    public static final int explosionSound = 2;
    public static final int warningSound = 3;
    public static final int landingSound = 4;
    public static final int SFX_TaDa = 5;
    public static final int clickSound = 6;
    public static final int specialSound = 7;
    public static final int zeppelinSound = 8;

    public static boolean enabled = true;
    /** The last sound played, -1 before any. */
    public static int lastSound = -1;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void play(int sound) {
        if (enabled) {
            lastSound = sound;
        }
    }
}
