/*
 * Each frame draws a red copy of each flagged aircraft's sprite, at its position and scale, on
 * layer 9.
 */
package app.core;

/**
 * Rings the aircraft that are about to meet another one (WaveEntry.hitThisFrame).
 */
public class BorderLayer extends SessionComponent {
    public BorderLayer(GameScene scene) {
        super(scene);
    }

    @Override
    public void render(boolean paused) {
        for (int i = 0; i < spawnContext.entryCount; i++) {
            WaveEntry entry = spawnContext.entries[i];
            // Entries already marked for removal are skipped, so they get no ring.
            if (entry.hitThisFrame && !entry.toBeRemoved) {
                RenderList.draw(entry.sprite.texture, entry.position.getX(), entry.position.getY(), entry.sprite.scale, 0xFFFF0000, 1, 9);
            }
        }
    }
}
