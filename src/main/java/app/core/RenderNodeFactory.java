package app.core;

/**
 * Builds the unit quad (0,0)-(1,1) that sprites and rectangles are scaled from.
 */
public class RenderNodeFactory {
	public static RenderNode create(GlState glState, boolean textured, boolean colored) {
		RenderNode quad = new RenderNode(1, 1, false, textured, colored, glState, true, true, true);
		// One cell covering (0,0)-(1,1) and showing the whole texture; scaling it gives any
		// rectangle.
		quad.setVertices(0, 0, 0, 0, 1, 1);
		if (textured) {
			quad.setTexCoords(0, 0, 0, 0, 1, 1);
		}
		return quad;
	}
}
