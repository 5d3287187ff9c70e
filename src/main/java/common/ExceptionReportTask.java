/*
 * Runs in the background to post each crash trace file to the report server as a form-encoded
 * body. A file is deleted only when the server answers with a 2xx status. When auto-sending is off
 * or no report URL is set, every file is kept. In every case onPostExecute stops the service's
 * start by its start id, so the service ends once this task is done.
 */
package common;

import android.app.Service;
import android.os.AsyncTask;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends the trace files to the report server (when ReportSettings allow it), deletes each one sent,
 * then stops the service's start.
 */
public class ExceptionReportTask extends AsyncTask<Void, Void, Void> {
    private final Service service;
    private final String filesPath;
    /**
     * Names of the trace files, relative to filesPath.
     */
    private final String[] files;
    private final String appPackage;
    private final int startId;

    public ExceptionReportTask(Service service, String filesPath, String[] files, String appPackage, int startId) {
        this.service = service;
        this.filesPath = filesPath;
        this.files = files;
        this.appPackage = appPackage;
        this.startId = startId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ReportSettings settings = ReportSettings.getInstance();
        if (!settings.autoSend || settings.reportUrl == null) {
            Log.i("FourPixels", "Exception reports kept: autoSend=" + settings.autoSend + ", reportUrl=" + settings.reportUrl);
            return null;
        }
        for (String name : files) {
            File file = new File(filesPath, name);
            try {
                // The whole file is read into one array. readFully throws an IOException if the
                // file turns out shorter than its length, and that file is skipped.
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                String trace = new String(bytes, StandardCharsets.UTF_8);
                if (send(settings.reportUrl, trace)) {
                    // A file that failed to send, or whose answer was not 2xx, stays for a later
                    // start.
                    file.delete();
                }
            } catch (IOException e) {
                // An error on one file does not stop the files after it.
                Log.w("FourPixels", "Could not report " + file, e);
            }
        }
        return null;
    }

    private boolean send(String reportUrl, String trace) throws IOException {
        byte[] body = ("package_name=" + URLEncoder.encode(appPackage, "UTF-8") + "&stacktrace=" + URLEncoder.encode(trace, "UTF-8"))
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Integer division maps 200 through 299 to 2, so 204 / 100 = 2 counts as sent, while
            // 302 / 100 = 3 does not.
            return connection.getResponseCode() / 100 == 2;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground, also when the reports were kept.
        service.stopSelf(startId);
    }
}
