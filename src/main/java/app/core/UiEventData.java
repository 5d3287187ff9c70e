/*
 * Wraps a Bundle as a UI event payload; the highscore launch copies it into its intent.
 */
package app.core;

import android.os.Bundle;

public class UiEventData implements Marker {
	public final Bundle extras;

    public UiEventData(Bundle extras) {
		this.extras = extras;
	}

}
