package dk.lantevik.androidapi8;

import android.app.backup.RestoreObserver;

/**
 * Tells the platform backup when the backed-up data changed, and asks it to restore.
 */
public interface BackupManagerInterface {
    void dataChanged();

    /**
     * The int is the platform's status code for the restore request.
     */
    int requestRestore(RestoreObserver observer);
}
