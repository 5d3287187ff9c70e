/*
 * Holds one shared Symbol named NO_DECISION, created once when the class loads.
 */
package app.core;

public abstract class DecisionSentinels {
    public static final Object noDecision = new Symbol("NO_DECISION");
}
