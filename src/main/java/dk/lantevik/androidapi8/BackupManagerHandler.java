package dk.lantevik.androidapi8;

import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class BackupManagerHandler implements BackupManagerInterface
{
	private final BackupManager backupManager;
	
	/**
	 * Create a new instance.
	 * If there is no backupAgentName (in AndroidManifest), an error will be written.
	 * @param context - needed to create the ApplicationInfo.
	 * Use something like <code>Application.this</code>. 
	 */
	public BackupManagerHandler(Context context, boolean isDebug)
	{
		ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
		if (applicationInfo.backupAgentName != null)
		{	
			BackupManager createdBackupManager = null;
			try
			{
				// Loads the agent class only to check it exists; if it is missing no BackupManager
				// is created.
				Class.forName(applicationInfo.backupAgentName);
				createdBackupManager = new BackupManager(context);
			}
			catch (ClassNotFoundException e)
			{
				handleError(isDebug, "Backup agent not found in system: " + applicationInfo.backupAgentName + ", developer should check the AndroidManifest");
			}
			backupManager = createdBackupManager;
		}
		else
		{
			handleError(isDebug, "No backupAgentName in context");
			backupManager = null;
		}
	}
	
	/**
	 * Debug builds throw so the manifest problem is seen at once; release builds only log it.
	 */
	private void handleError(boolean isDebug, String message)
	{
		if (isDebug)
		{
			throw new IllegalStateException(message);
		}
		else
		{
			Log.e("FourPixels", message);
		}
	}
	
	/**
	 * Will call {@link BackupManager#dataChanged()} if there is a BackupManager.
	 * This has no effect if a BackupManager does not exist.
	 */
	@Override
	public void dataChanged()
	{
		if (backupManager != null)
		{
			backupManager.dataChanged();
		}
	}
	
	/**
	 * Will call {@link BackupManager#requestRestore(android.app.backup.RestoreObserver)} if there is a BackupManager.
	 * Returns -1 if there is no BackupManager.
	 * @see BackupManager#requestRestore(android.app.backup.RestoreObserver)
	 * @param observer - pass through to BackupManager.requestRestore()
	 * @return - result from BackupManager.requestRestore() or -1 if there is no BackupManager.
	 */
	@Override
	public int requestRestore(RestoreObserver observer)
	{
		return backupManager != null ? backupManager.requestRestore(observer) : -1;
	}
}
