/*
 * Shows a single alert telling the user memory ran out, and closes the activity when that alert is
 * confirmed or cancelled.
 */
package dk.lantevik.trace;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import dk.lantevik.aircontrol.R;

public class OutOfMemoryActivity extends Activity {

	public Dialog dialog;
	
	public final Dialog createDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.errordialog_out_of_memory_title);
		builder.setMessage(R.string.errordialog_out_of_memory_message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		return builder.create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is built once per activity instance and reused across starts.
		this.dialog = createDialog();
	}

	@Override
	public void onStart() {
		super.onStart();

		// It is shown on every start and dismissed on every stop, so it reappears whenever the
		// activity comes back to the foreground.
		this.dialog.show();
	}

	@Override
	public void onStop() {
		super.onStop();

		this.dialog.dismiss();
	}

}
