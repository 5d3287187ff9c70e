package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;

/**
 * Maps with an overlay (AirControlMap.isOverlay) draw their picture once more over the aircraft,
 * faintly, so that the aircraft seem to fly under it.
 */
public class MapOverlay extends SessionComponent {
    public final AirControlMap map;

    public MapOverlay(GameScene scene, AirControlMap map) {
        super(scene);
        this.map = map;
    }

    @Override
    public void render(boolean paused) {
        if (map.isOverlay()) {
            // Layer 11 is above the aircraft on 6 and 7. A quarter alpha lets them show through.
            MapLayerFactory.drawMap(map, 0.25f, 11);
        }
    }
}
