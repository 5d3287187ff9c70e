/*
 * Robolectric tests of the smaller parts around the game: the notification receiver and the
 * activity its tap opens, crash reports saved as ".stacktrace" files and sent by a service on the
 * next start, the handling of an out-of-memory error during a frame and the alert that follows,
 * and the privacy page. Each test builds only the parts it checks. The crash test points
 * ReportSettings at a local ReportServer and clears it afterwards, so no other test sends reports.
 */
package dk.lantevik.aircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import common.ReportSettings;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.DebugLog;
import dk.lantevik.activity.privacyPolicy.PrivacyPolicyActivity;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.trace.ExceptionHandlerService;
import dk.lantevik.trace.OutOfMemoryActivity;
import dk.lantevik.trace.ReportServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SmallComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationIsPostedOnceAndItsTapOpensTheStore() {
        // Android makes a receiver object for each broadcast it delivers.
        new AC2AdBroadCastReceiver().onReceive(app, new Intent(app, AC2AdBroadCastReceiver.class));
        // Exactly one notification must be posted after a single broadcast.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // Reads the intent saved in the notification's PendingIntent and opens the activity with
        // it, as a tap on the notification would.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(232).contentIntent).getSavedIntent();
        ActivityController<Ac2NotificationActivity> opened = Robolectric.buildActivity(Ac2NotificationActivity.class, tap).create();
        Intent store = shadowOf(opened.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // The activity starts the store and then finishes at once.
        assertTrue(opened.get().isFinishing());

        // After the notification is dismissed, a second broadcast must not post it again.
        notifications.cancel(232);
        new AC2AdBroadCastReceiver().onReceive(app, new Intent(app, AC2AdBroadCastReceiver.class));
        assertEquals("not posted again", 0, shadowOf(notifications).size());
    }

    private String[] traceFiles() {
        // Only files ending in ".stacktrace" in the app's files directory count as saved reports.
        return app.getFilesDir().list((dir, name) -> name.endsWith(".stacktrace"));
    }

    @Test
    public void anUncaughtExceptionInTheGameIsReportedOnTheNextStart() throws Exception {
        ReportServer server = new ReportServer();
        ReportSettings.getInstance().reportUrl = server.url();
        try {
            new GameDriver();
            // An exception that is not caught on a separate thread goes to the default handler;
            // join makes the count below wait until the thread has died and its trace was handled.
            Thread game = new Thread(() -> {
                throw new IllegalStateException("crash in the game");
            });
            game.start();
            game.join();
            // A non-fatal report also writes a trace file, which gives two files.
            DebugLog.report(new IllegalStateException("a non-fatal error"));
            assertEquals(2, traceFiles().length);

            // This second driver acts as the next start, which must start ExceptionHandlerService
            // to send the saved traces.
            new GameDriver();
            Intent report = shadowOf(app).getNextStartedService();
            assertEquals(ExceptionHandlerService.class.getName(), report.getComponent().getClassName());
            ServiceController<ExceptionHandlerService> service = Robolectric.buildService(ExceptionHandlerService.class, report).create().startCommand(0, 1);
            // Polls up to 100 times at 50 ms, about 5 s, while the service sends its reports;
            // idling the main looper runs what the service posts, and the loop ends as soon as the
            // service stops itself.
            for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The server got both reports; they arrive URL-encoded, so they are decoded before the
            // text is searched, and the files are deleted after sending.
            assertEquals(2, server.reports.size());
            assertTrue(URLDecoder.decode(server.reports.toString(), "UTF-8").contains("crash in the game"));
            assertTrue(URLDecoder.decode(server.reports.toString(), "UTF-8").contains("a non-fatal error"));
            assertEquals(0, traceFiles().length);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            server.stop();
            ReportSettings.getInstance().reportUrl = null;
        }
    }

    @Test
    public void anOutOfMemoryErrorWhileAFrameDrawsOpensTheOutOfMemoryScreen() {
        GameDriver driver = new GameDriver();
        try {
            // Posted to the game thread, the error is thrown inside the next frame's draw.
            driver.activity.surfaceRenderer.postToGameThread(() -> {
                throw new OutOfMemoryError("a frame's bitmap");
            });
            driver.frames(1);
            // The error opens OutOfMemoryActivity and finishes the game activity.
            assertEquals(OutOfMemoryActivity.class.getName(), shadowOf(driver.activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(driver.activity.isFinishing());
        } finally {
            GLRegistry.outOfMemory = false; // a new process starts with memory again
            GLRegistry.lowMemoryLevel = 0;
        }
    }

    @Test
    public void theOutOfMemoryAlertShowsAndClosesTheActivity() {
        ActivityController<OutOfMemoryActivity> activity = Robolectric.buildActivity(OutOfMemoryActivity.class).setup();
        // The dialog the activity showed during setup.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.errordialog_out_of_memory_title), shadowOf(alert).getTitle().toString());
        // The positive button closes the alert; idling the looper runs the finish that follows it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void thePrivacyPageLoadsItsUrlAndCloses() {
        ActivityController<PrivacyPolicyActivity> activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        WebView web = activity.get().findViewById(R.id.webView);
        // The page's WebView must have loaded the URL from the privacy_policy_url resource.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        activity.get().findViewById(R.id.message_dialog_button_close).performClick();
        assertTrue(activity.get().isFinishing());
    }
}
