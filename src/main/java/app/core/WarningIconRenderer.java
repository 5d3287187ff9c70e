/*
 * Draws a warning icon for each spawn entry in its first step and plays a warning sound when such
 * an entry appears. render walks the scene's spawn context every frame. drawWarning picks the
 * zeppelin or plane texture and clamps the entry's position to the spawn context's width and
 * height. An entry's warned flag records that it was announced and is reset when the entry leaves
 * its first step, so each arrival is announced only once.
 */
package app.core;

import dk.lantevik.aircontrol.game.aircontrol.ZeppelinMap;
import dk.lantevik.aircontrol.resources.ScaledBitmapDefinitions;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

public class WarningIconRenderer extends SessionComponent {
    /**
     * Starting at zero lets the first warning sound play at once.
     */
    public long nextWarningTime = 0;
    public final GLTexture planeWarningImage = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.PLANE_WARNING);
    public final GLTexture zeppelinWarningImage = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.ZEPPELIN_WARNING);
    public long frameTimeMillis = System.currentTimeMillis();

    public WarningIconRenderer(GameScene scene) {
        super(scene);
    }

    @Override
    public void render(boolean paused) {
        SpawnContext spawnContext = this.scene.getSpawnContext();
        // The timestamp is refreshed only when paused is false. When it is true, the last stored
        // time is kept.
        this.frameTimeMillis = paused ? this.frameTimeMillis : System.currentTimeMillis();
        int i = 0;
        while (i < spawnContext.entryCount) {
            WaveEntry entry = spawnContext.entries[i];
            if (entry.firstStep) {
                drawWarning(entry);
                if (!entry.warned) {
                    entry.warned = true;
                    // Sounds are spaced at least 1500 ms apart, so a sound at 10000 blocks others
                    // until after 11500. An entry flagged inside that window is marked warned
                    // anyway and never gets its sound.
                    if (this.frameTimeMillis > this.nextWarningTime) {
                        this.nextWarningTime = this.frameTimeMillis + 1500;
                        SoundManager.play(SoundManager.warningSound);
                    }
                }
            } else {
                entry.warned = false;
            }
            i++;
        }
    }

    public final void drawWarning(WaveEntry entry) {
        int layer;
        Batch drawer = (Batch) GLRegistry.pool.sprites.acquire();
        // Zeppelins get their own icon on layer 12; every other aircraft uses the plane icon on
        // layer 13.
        if (entry.airCraft instanceof ZeppelinMap.ZeppelinFlyer) {
            drawer.setTexture(this.zeppelinWarningImage);
            layer = 12;
        } else {
            drawer.setTexture(this.planeWarningImage);
            layer = 13;
        }
        drawer.setBlendEnabled(true);
        // The entry is still outside the screen: its icon sits where it crosses the edge.
        GLRegistry.renderer.draw(drawer, Math.min(Math.max(entry.position.getX(), 0), spawnContext.width),
                Math.min(Math.max(entry.position.getY(), 0), spawnContext.height), layer);
    }
}
