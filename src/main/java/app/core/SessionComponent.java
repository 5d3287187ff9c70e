/*
 * Base for renderable components of a GameScene, caching the scene's spawn context at
 * construction; subclasses implement render.
 */
package app.core;

public abstract class SessionComponent {

    public final GameScene scene;
    public final SpawnContext spawnContext;

    public SessionComponent(GameScene session) {
        scene = session;
        spawnContext = session.getSpawnContext();
    }

    public abstract void render(boolean paused);
}
