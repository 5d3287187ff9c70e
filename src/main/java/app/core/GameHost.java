package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

/**
 * The map chosen for the next round (GameScreenManager.mapConfig).
 */
public class GameHost {
    public final AirControlMap map;

    public GameHost(AirControlMap map) {
        this.map = map;
    }

    /**
     * mapChanged is not used. Every call makes a new host.
     */
    public static GameHost create(AirControlMap map, boolean mapChanged) {
        return new GameHost(map);
    }
}
