package app.core;

/**
 * What the parts of a round reach through it.
 */
public interface GameScene {
    /** Handles the event at once; false when it is refused. */
    boolean onEvent(GameEvent event);

    /**
     * Events posted here are handled by flush when the step ends.
     */
    EventQueue getEventQueue();

    UpdateQueue getUpdateQueue();

    UiController getUiController();

    SpawnContext getSpawnContext();

    CollisionHandler getCollisionHandler();
}
