/*
 * Keeps the GameSession passed to its constructor and declares no methods of its own.
 */
package app.core;

/**
 * The round's UiController.
 */
public class GameUiController implements UiController {
    public final GameSession session;

    public GameUiController(GameSession session) {
        this.session = session;
    }
}
