/*
 * Draws a faint black shadow for each live aircraft of the spawn context, 4 units right and down
 * from it. The shadow uses the aircraft's first extra texture, its rotation and its phase as the
 * scale.
 */
package app.core;

import dk.lantevik.aircontrol.game.aircontrol.AirControlMap;
import dk.lantevik.opengl.GLTexture;

/**
 * A dark copy of each aircraft, a little below and to the right of it.
 */
public class ShadowLayer extends SessionComponent {
    public final AirControlMap map;

    public ShadowLayer(GameScene scene, AirControlMap map) {
        super(scene);
        this.map = map;
    }

    @Override
    public void render(boolean paused) {
        for (int i = 0; i < spawnContext.entryCount; i++) {
            WaveEntry entry = spawnContext.entries[i];
            GLTexture[] images = entry.airCraft.getExtraTextures();
            // Entries marked for removal, and aircraft with no extra texture, get no shadow.
            if (!entry.toBeRemoved && images != null && images.length > 0) {
                RenderList.draw(images[0], entry.position.getX() + 4, entry.position.getY() + 4, entry.airCraft.getPhase(), entry.degrees, 0xFF000000, 0.3f, 5);
            }
        }
    }
}
