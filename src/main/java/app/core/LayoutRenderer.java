package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.opengl.GLTexture;

/**
 * Draws the aircraft: each at its position and heading, at its type's draw scale (phase), the
 * white image tinted with the aircraft's colour over the coloured one. Types with several images
 * (rotors) change image every 100 ms. A landed aircraft fades out over the map's interval.
 */
public class LayoutRenderer extends SessionComponent {
    public final AirControlMap map;
    public final int baseInterval;

    public LayoutRenderer(GameScene scene, AircraftType[] planes, AirControlMap map, int baseInterval) {
        super(scene);
        this.map = map;
        this.baseInterval = baseInterval;
    }

    @Override
    public void render(boolean paused) {
        // The image index moves on every 100 ms of game time. Example: at time 1250 with 3 images,
        // frame 12 picks image 0.
        int frame = (int) (spawnContext.time / 100);
        for (int i = 0; i < spawnContext.entryCount; i++) {
            WaveEntry entry = spawnContext.entries[i];
            // Entries marked for removal stay in the array until compacted, so they are skipped
            // here.
            if (entry.toBeRemoved) {
                continue;
            }
            AircraftType type = entry.airCraft;
            float x = entry.position.getX();
            float y = entry.position.getY();
            // An expiryTime of -1 means the aircraft has not landed. A landed aircraft is drawn at
            // full alpha until its last interval, then fades.
            float alpha = entry.expiryTime == -1 ? 1 : (float) Math.min(1, (entry.expiryTime - spawnContext.time) / baseInterval);
            GLTexture[] base = type.getTextures();
            if (base != null && base.length > 0) {
                // The coloured image goes on layer 6 and the tinted white one on layer 7, above
                // it.
                RenderList.draw(base[frame % base.length], x, y, type.getPhase(), entry.degrees, -1, alpha, 6);
            }
            GLTexture[] white = type.getExtraTextures();
            if (white != null && white.length > 0) {
                RenderList.draw(white[frame % white.length], x, y, type.getPhase(), entry.degrees, map.getColors()[entry.color], alpha, 7);
            }
        }
    }
}
