/*
 * Four arrows around a point, one on each diagonal, drawn only between activate and reset in the
 * color passed to activate.
 */
package app.core;

public class HelipadArrowEffect implements ResettableEffect {
    public final Arrow[] arrows;
    public boolean active;
    public int color;

	public HelipadArrowEffect(Vector2D locationPoint, float scale) {
		// Spacing scales with the factor and truncates to an int: scale 1.5 gives k 15, so the
		// first arrow spans from (x-30, y-30) to (x-15, y-15).
		int k = (int) (10.0F*scale);
		arrows = new Arrow[4];

		arrows[0] = new Arrow(locationPoint.x-2*k, locationPoint.y - 2.f*k, locationPoint.x -k, locationPoint.y-k, 0xFFFFFFFF);
		arrows[1] = new Arrow(locationPoint.x-2*k, locationPoint.y + 2.f*k, locationPoint.x -k, locationPoint.y+k, 0xFFFFFFFF);
		arrows[2] = new Arrow(locationPoint.x+2*k, locationPoint.y - 2.f*k, locationPoint.x +k, locationPoint.y-k, 0xFFFFFFFF);
		arrows[3] = new Arrow(locationPoint.x+2*k, locationPoint.y + 2.f*k, locationPoint.x +k, locationPoint.y+k, 0xFFFFFFFF);
	}

	@Override public void reset() {
		active = false;
	}

	public void activate(int color) {
		this.color = color;
		active = true;
	}

	/**
	 * Returns true only when the effect is active and the arrows were drawn.
	 */
	public boolean draw() {
		if (active) {
		    if (DebugFlags.verbose) {
                new StringBuilder().append("Drawing helipad arrow effect: color=").append(this.color);
            }

			for (int i=0, arrowsLength= arrows.length; i<arrowsLength; i++) {
			    Arrow arrow = arrows[i];
				arrow.color = color;
                arrow.draw();
			}return true;
		}
		return false;
	}
}
