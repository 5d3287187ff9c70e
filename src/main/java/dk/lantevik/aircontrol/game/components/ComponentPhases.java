/*
 * Declares eight constants; their ordinals run from THINK at 0 to CHILD_GAME_OBJECT at 7.
 */
package dk.lantevik.aircontrol.game.components;

public enum ComponentPhases {
    THINK,
    PHYSICS_FORCES,
    MOVEMENT,
    POST_MOVEMENT,
    MOVE_ATTACHED_OBJECTS,
    PRE_DRAW,
    DRAW,
    CHILD_GAME_OBJECT
}
