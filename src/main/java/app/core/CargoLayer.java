/*
 * Each frame puts an untextured spot on layer 3 at the start of every flight path whose bounds are
 * a cargo group, coloured from the map's colour table.
 */
package app.core;

import core.CargoGroup;
import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

/**
 * Marks each cargo runway with the colour it takes now.
 */
public class CargoLayer extends SessionComponent {
    public final AirControlMap map;

    public CargoLayer(GameScene scene, AirControlMap map) {
        super(scene);
        this.map = map;
    }

    @Override
    public void render(boolean paused) {
        for (int i = 0; i < spawnContext.flightPathCount; i++) {
            FlightPath path = spawnContext.flightPaths[i];
            if (path.bounds instanceof CargoGroup) {
                // The group's color is an index into map.getColors(), not a colour value itself.
                int color = map.getColors()[((CargoGroup) path.bounds).color];
                // The spot is 12 times the path's scale across.
                RenderList.draw(null, path.startX, path.startY, 12 * path.scale, color, 1, 3);
            }
        }
    }
}
