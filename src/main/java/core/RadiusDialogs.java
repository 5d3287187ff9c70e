package core;

import android.app.Dialog;
import android.view.Window;

import dk.lantevik.aircontrol.R;
import dk.lantevik.highscore.HighscoreActivity;
import dk.lantevik.highscore.RadiusDialogHandler;

/**
 * Builds the dialog for choosing the highscore radius; RadiusDialogHandler fills and answers it.
 */
public class RadiusDialogs {

	/**
	 * The title feature has to be requested before the handler gives the dialog its content view,
	 * or Android throws.
	 */
	public static Dialog create(HighscoreActivity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new RadiusDialogHandler(activity, dialog, R.layout.highscore_radius_dialog);
		return dialog;
	}
}
