/*
 * Builds a cancelable dialog where the player edits the highscore name, prefilled with the stored
 * name. OK sanitizes the text, saves it, dismisses the dialog and asks the optional view
 * controller to refresh. Cancel only dismisses. The returned dialog is not shown here; the caller
 * must show it.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import dk.lantevik.aircontrol.R;
import dk.lantevik.highscore.HighScoreViewController;
import dk.lantevik.highscore.HighscorePreferenceManager;

public class HighscoreNameDialog {

	public static AlertDialog create(final Activity activity, final HighScoreViewController viewController) {
		final View view = LayoutInflater.from(activity).inflate(R.layout.highscore_name_dialog, null);
		final EditText usernameEdit = (EditText) view.findViewById(R.id.username_edit);
		usernameEdit.setText(HighscorePreferenceManager.getHighscoreName(""));
		return new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.name_dialog_title).setView(view).setCancelable(true).setPositiveButton(
        R.string.button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				// String concatenation turns the EditText's Editable content into a plain String
				// before sanitizing.
				final String name = "" + usernameEdit.getText();
				HighscorePreferenceManager.setHighscoreName(StringSanitizer.sanitize(name));
				dialog.dismiss();
				// A null controller is accepted; the name is still saved, just no view is
				// refreshed.
				if (viewController != null) {
					viewController.updateView();
				}
			}
		}).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int whichButton) {
				dialog.dismiss();
			}
		}).create();
	}
}
