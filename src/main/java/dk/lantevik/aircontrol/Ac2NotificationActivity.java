/*
 * Opened by tapping the promotional notification, this activity records the tap in the primary
 * settings. It then opens the store listing that matches Edition.isFull and finishes at once.
 */
package dk.lantevik.aircontrol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import core.Edition;

import dk.lantevik.resources.SettingsHolder;

public class Ac2NotificationActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AirControlActivity.setup(this.getBaseContext());
		SettingsHolder.getPrimary().putBoolean("AC2_CLICK_NOTI_AD", true);
						String url;
						if(Edition.isFull)
							url = "market://details?id=com.example.aircontrol2full";
						else
							url = "market://details?id=com.example.aircontrol2";
						Log.e("Greenfield","Nootification "+Edition.isFull+" actitivy: "+url);
								
								// If no installed app handles the market: URI, startActivity
								// throws ActivityNotFoundException.
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								
								
								finish();
	}

}
