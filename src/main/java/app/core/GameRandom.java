package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * The game's shared random source.
 */
public class GameRandom {
    /**
     * One instance shared by every caller, so its draws depend on the call order across the game.
     */
    public static final XorShiftRandom random = new XorShiftRandom();
}
