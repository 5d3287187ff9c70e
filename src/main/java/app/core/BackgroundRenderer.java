package app.core;

/**
 * Draws the runway and helipad cues (highlights, shadows, helipad arrows) under the aircraft; their
 * flashes fade only while the round runs.
 */
public class BackgroundRenderer {
    public final SpawnContext context;

    public BackgroundRenderer(SpawnContext context) {
        this.context = context;
    }

    public void update(float delta, boolean paused) {
        // A zero step while paused keeps the flashes where they are but still draws them.
        float step = paused ? 0 : delta;
        // Only the first flightPathCount and spawnerCount entries are live.
        for (int i = 0; i < context.flightPathCount; i++) {
            draw(context.flightPaths[i], step);
        }
        for (int i = 0; i < context.spawnerCount; i++) {
            draw(context.spawners[i], step);
            context.spawners[i].arrows.draw();
        }
    }

    public final void draw(Target target, float step) {
        // A target may have no shadow or no effects.
        if (target.shadow != null) {
            target.shadow.draw(step);
        }
        if (target.effects != null) {
            target.effects.draw(step);
        }
    }
}
