package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Random sources: one for picking the ad set and the game's own.
 */
public class AdSetWeights {
    /**
     * Separate generators, so drawing from one never shifts the sequence of another.
     */
    public static final XorShiftRandom weights = new XorShiftRandom();
    public static final XorShiftRandom random = new XorShiftRandom();
    public static final XorShiftRandom offsetRandom = new XorShiftRandom();
    public static final XorShiftRandom choiceRandom = new XorShiftRandom();
}
