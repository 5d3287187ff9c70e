package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import dk.lantevik.aircontrol.R;

/**
 * The game's sound effects, played through a SoundPool from one short tone per effect in res/raw.
 * The start loads them once and applies the stored sound setting.
 */
public final class SoundManager {
    /**
     * These numbers index both files and soundIds, so a new effect needs a constant and a file at
     * the same position.
     */
    public static final int buttonSound = 0;
    public static final int alertSound = 1;
    public static final int explosionSound = 2;
    public static final int warningSound = 3;
    public static final int landingSound = 4;
    public static final int SFX_TaDa = 5;
    public static final int clickSound = 6;
    public static final int specialSound = 7;
    public static final int zeppelinSound = 8;

    /** The sound file of each effect, by the numbers above. */
    public static final int[] files = {R.raw.sound_button, R.raw.sound_alert, R.raw.sound_explosion, R.raw.sound_warning,
            R.raw.sound_landing, R.raw.sound_tada, R.raw.sound_click, R.raw.sound_special, R.raw.sound_zeppelin};

    public static boolean enabled = true;
    /** The last sound played, -1 before any. */
    public static int lastSound = -1;
    /** The loaded sounds, null before the first start of the process. */
    public static SoundPool pool;
    /** The pool's id of each effect. */
    public static final int[] soundIds = new int[files.length];

    /** Loads the sounds on the process's first start, and takes the stored sound setting. */
    @SuppressWarnings("deprecation")
    public static void init(Context context) {
        if (pool == null) {
            // SoundPool.Builder needs API 21.
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            // Loading runs only once per process, and later calls just re-read the setting.
            // SoundPool loads asynchronously, so an effect played before its load finishes may
            // stay silent.
            for (int i = 0; i < files.length; i++) {
                // Loading through the application context keeps the pool from holding the activity
                // that called init.
                soundIds[i] = pool.load(context.getApplicationContext(), files[i], 1);
            }
        }
        setEnabled(Preferences.getInstance().getBoolean(R.string.prefKeySoundOn));
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void play(int sound) {
        if (enabled) {
            // Only effects that actually play are recorded, so with sound off lastSound keeps its
            // earlier value.
            lastSound = sound;
            pool.play(soundIds[sound], 1f, 1f, 1, 0, 1f);
        }
    }
}
