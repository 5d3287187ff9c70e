/*
 * Sends saved exception reports from a started service. It reads the app package, a files path and
 * a file list from the start intent. If all of them are present and the list is non-empty, it
 * hands them with the start id to an ExceptionReportTask. Otherwise it stops itself for that start
 * id.
 */
package dk.lantevik.trace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import common.ExceptionHandler;
import common.ExceptionReportTask;
import common.ReportSettings;

public class ExceptionHandlerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
            reportExceptions(intent, startId);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        reportExceptions(intent, startId);
        // START_NOT_STICKY avoids a restart with a null intent, but reportExceptions still guards
        // against one.
        return START_NOT_STICKY;
    }

    public void reportExceptions(Intent intent, int startId) {
        if (intent==null) {
            // stopSelf(startId) stops the service only if no newer start has arrived since.
            stopSelf(startId);
            return;
        }
        boolean autoSend = ReportSettings.getInstance().autoSend;
        Log.i("FourPixels", "Reporting exceptions, then stopping the service");
        String appPackage = intent.getStringExtra("appPackage");
        String filesPath = intent.getStringExtra("filesPath");
        String[] list = intent.getStringArrayExtra("filesList");
        Log.i("FourPixels", "Service invoked with arguments: fp=" + filesPath + ", appP=" + appPackage + ", list size: "
                + (list != null ? "" + list.length : "null"));
        // An empty file list is treated the same as a missing argument.
        if (list != null && list.length!=0 &&appPackage != null && filesPath != null) {
            ExceptionReportTask task=new ExceptionReportTask(this, filesPath, list, appPackage, startId);
            task.execute();
        } else {
            if (ExceptionHandler.verbose) {
                Log.e("FourPixels", "Service invoked with null arguments: fp=" + filesPath + ", appP=" + appPackage + ", list size: "
                        + (list != null ? "" + list.length : "null"));
            }
            // Only this branch stops the service here.
            stopSelf(startId);
            Log.i("FourPixels", "Service: Stopping self");
        }
    }
}
