/*
 * Two screen orientations; all() returns a new array with landscape first.
 */
package dk.lantevik.resources;

public enum DisplayOrientation {
	LANDSCAPE,
	PORTRAIT;
	
	public static DisplayOrientation[] all() {
		return new DisplayOrientation[] { DisplayOrientation.LANDSCAPE, DisplayOrientation.PORTRAIT };
	}
}
