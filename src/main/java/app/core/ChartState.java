/*
 * Mutable holder of a start and end vector, step bounds and a scale.
 */
package app.core;

public class ChartState
{
    public Vector2D start = new Vector2D();
    public Vector2D end = new Vector2D();

    public BezierWalker.StepState bounds = new BezierWalker.StepState();
    public float scale;
}
