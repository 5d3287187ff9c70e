/*
 * Each render puts a marker on every runway's start point in green, every runway's end point in
 * red and every helipad in blue, reading them from the round's spawn context.
 */
package app.core;

/**
 * Marks the runways (start and end) and helipads, for special layouts and developer mode.
 */
public class SpecialOverlay extends SessionComponent {
    public final boolean special;

    public SpecialOverlay(GameScene scene, boolean special) {
        super(scene);
        this.special = special;
    }

    @Override
    public void render(boolean paused) {
        // The counts and arrays come from the map when the spawn context is built, so these loops
        // cover each runway and helipad it holds.
        for (int i = 0; i < spawnContext.flightPathCount; i++) {
            FlightPath path = spawnContext.flightPaths[i];
            RenderList.draw(null, path.startX, path.startY, 6, 0xFF00FF00, 1, 17);
            RenderList.draw(null, path.endX, path.endY, 6, 0xFFFF0000, 1, 17);
        }
        for (int i = 0; i < spawnContext.spawnerCount; i++) {
            RenderList.draw(null, spawnContext.spawners[i].x, spawnContext.spawners[i].y, 6, 0xFF0000FF, 1, 17);
        }
    }
}
