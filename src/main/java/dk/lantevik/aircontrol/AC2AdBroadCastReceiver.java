/*
 * Posts a one-time promotional notification when a broadcast arrives. It runs
 * AirControlActivity.setup, then reads a flag from the primary settings; if the flag is unset, it
 * sets the flag and posts a notification whose tap opens Ac2NotificationActivity. Once the flag is
 * set, later broadcasts only log why nothing was posted. The flag is written before the
 * notification is built, so a failure while posting still counts as shown.
 */
package dk.lantevik.aircontrol;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import core.Edition;

import dk.lantevik.resources.SettingsHolder;

public class AC2AdBroadCastReceiver extends BroadcastReceiver
{  
	/**
	 * Gate for the notification; when false, only the else branch's logging runs.
	 */
	private final boolean enabled=true;
	
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		   // Runs the shared setup with the receiver's context before the primary settings are
		   // read below.
		   AirControlActivity.setup(context);
						{
						Log.e("Greenfield","Nootification: "+Edition.isFull +" activated");
						// An absent key reads as false, so the first broadcast that reaches here
						// posts the notification.
						boolean shownBefore=SettingsHolder.getPrimary().getBoolean("PREF_KEY_HAS_SHOWN_AC2_ADD", false);
						if(enabled && !shownBefore)
						{
							SettingsHolder.getPrimary().putBoolean("PREF_KEY_HAS_SHOWN_AC2_ADD", true);
							Log.e("Greenfield","Nootification: "+Edition.isFull +" doing it");
							 String msg="Tap here, try it for Free!";
							 // The full edition gets the shorter text; every other edition is
							 // offered a free try.
							 if(Edition.isFull)
								 msg="Tap here to try it!";
							 
							 Log.e("Greenfield","Nootification: "+Edition.isFull +" "+msg);
							 
								NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ac2")
							            .setSmallIcon(R.drawable.iconac2)
							            .setContentTitle("Air Control 2 live!")
							            .setContentText(msg);
								
								Intent notifyIntent = new Intent(context.getApplicationContext(), Ac2NotificationActivity.class);
								
								 // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls
								 // reuse one PendingIntent instead of adding new ones;
								 // FLAG_IMMUTABLE stops the receiving side from changing the
								 // intent.
								 PendingIntent pendingIntent = PendingIntent.getActivity(
						                 context,0, notifyIntent, 
						                 PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
						         );
								 builder.setContentIntent(pendingIntent);
								 
								 NotificationManager notManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
								 // From API 26 a notification shows only on a channel.
								 if (Build.VERSION.SDK_INT >= 26)
									 notManager.createNotificationChannel(new NotificationChannel("ac2", "Air Control 2", NotificationManager.IMPORTANCE_DEFAULT));
								
									  Notification notif=builder.build();
									  // Assigning the field replaces any flags build() set and
									  // leaves only auto-cancel, so tapping the notification also
									  // dismisses it.
									  notif.flags=Notification.FLAG_AUTO_CANCEL;
									  // Fixed id 232: another notify with this id replaces this
									  // notification instead of adding a second one.
									  notManager.notify(232, notif);
						}
						else
						{
							Log.e("Greenfield","Nootification: "+Edition.isFull +" enabled="+enabled);
							Log.e("Greenfield","Nootification: "+Edition.isFull +" shownBefore="+shownBefore);
						}
						}
	}

}
