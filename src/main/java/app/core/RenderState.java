package app.core;

/**
 * The object managers of the running round: GameSession's, updated each frame, and a second one
 * for drawing helpers.
 */
public class RenderState {
    /**
     * These are static fields and stay null until assigned.
     */
    public static ObjectManager primaryBuffer;
    public static ObjectManager secondaryBuffer;
}
