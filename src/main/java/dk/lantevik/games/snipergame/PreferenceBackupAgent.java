/*
 * Backs up and restores the app's default shared preferences file, named from the package name
 * plus "_preferences", through the Android backup service. onCreate registers one
 * SharedPreferencesBackupHelper for that file, and onBackup and onRestore only defer to
 * BackupAgentHelper, which passes the data to the registered helper.
 */
package dk.lantevik.games.snipergame;

import android.annotation.TargetApi;
import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

@TargetApi(8) public class PreferenceBackupAgent extends BackupAgentHelper {

	public final String getPreferencesName() {
		String name = getApplicationContext().getPackageName();
		return name + "_preferences"; 
	}
	
	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
			throws IOException {
		
		String message = "BackupAgent: Backup data for application " + getPackageName();

		super.onBackup(oldState, data, newState);
	}

	@Override
	public void onCreate() {
		String prefsName = getPreferencesName();
		
		SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, prefsName);
		// Register the helper under its backup key.
		this.addHelper("FourPixelsPrefs", helper);
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
			throws IOException {
		
		String message = "BackupAgent: Restoring data for application " + getPackageName();
		
		super.onRestore(data, appVersionCode, newState);
	}

}
