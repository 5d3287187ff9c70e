/*
 * Marker interface that adds nothing to Android's Menu contract.
 */
package app.core;

import android.view.Menu;

public interface OptionsMenu extends Menu {}
