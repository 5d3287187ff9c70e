/*
 * Hosts the highscore screen: it checks that the graphics registry is available, sets up location,
 * resources and game setup, inflates the layout and hands it to a HighScoreViewController with the
 * list id and title from the starting intent. It also places either a real ad banner or an empty
 * one, and forwards location permission results to a PermissionHelper whose listener passes the
 * decision to the controller.
 */
package dk.lantevik.highscore;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.core.AdView;
import app.core.InGameAdViewHandler;
import app.core.AppConfig;
import app.core.NoAdView;
import app.core.GameSetup;
import core.LocationHelper;
import app.core.OnlineProperties;
import core.PermissionHelper;
import core.PermissionListener;
import app.core.ResourceInit;
import core.ViewUtils;

import dk.lantevik.ads.GlobalAdHolder;
import dk.lantevik.aircontrol.R;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.views.DensityConfig;
import dk.lantevik.views.GameEventActivity;

public class HighscoreActivity  extends GameEventActivity {

	public HighScoreViewController viewController;

	public Typeface typeface;

	
	public AdView adBanner;

	/**
	 * The single listener handles coarse location; its callbacks go on to the controller only
	 * while the activity is alive.
	 */
	public final PermissionHelper permissionHelper = new PermissionHelper(this, new PermissionListener[] {
			new LocationPermissionListener()
	});
	
	
	public AdView getAdBanner() {
		return adBanner;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDensityConfig(DensityConfig.DENSITY_DEFAULT);

		// Without the graphics registry the activity closes at once and nothing else is set up.
		if(!GLRegistry.isAvailable()) {
			finish();
			return;
		}
		
		// Location is requested early only when online highscores are enabled.
		if(OnlineProperties.getInstance().isHighScoreEnabled()) {
			LocationHelper helper = LocationHelper.init(
					getBaseContext());
			helper.requestLocation(this);
		}

		
		ResourceInit.init();

		GameSetup.init();
		
		View mainView = View.inflate(this, R.layout.highscore_activity_mainview, null);
		setContentView(mainView);
		mainView.setBackgroundColor(Color.TRANSPARENT);
		
		// Made after setContentView, since show finds the view switcher by id and throws if it is
		// not inflated.
		viewController = new HighScoreViewController(this);
		
		
		// Both values come from the starting intent's extras under these keys.
		int id = getIntent().getExtras().getInt("bundleKeyId");
		String title = getIntent().getExtras().getString("bundleKeyTitle");
	
		viewController.show(new HighScoreViewController.ViewArgs(id, title));
		
		// The typeface is applied after show, so it also reaches the texts set there.
		ViewUtils.applyTypeface((ViewGroup) mainView, getTypefaceOrDefault());
		
		LocationHelper helper = LocationHelper.init(
				getBaseContext());
		helper.requestLocation(this);
		
		// Show ad view
		if (!AppConfig.adFree) {
			// The ad stub is inflated only in ad-supported builds; otherwise NoAdView fills
			// adBanner, so the controller's refresh call always has a banner.
			ViewGroup adStub = (ViewGroup) ((ViewStub) findViewById(R.id.adview)) .inflate();
			
			GlobalAdHolder.AdConfig cfg = GlobalAdHolder.getInstance().getConfig();
			adBanner = new InGameAdViewHandler(this, adStub, cfg.getNorAds(),
					GlobalAdHolder.getCurrentAdSet(), "Nor");
			
			adBanner.showDefault("Hs");
		}
		else {
			adBanner = new NoAdView(this);
		}
		
		initialize();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes results to the helper, which calls onGranted or onDenied on the listener.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public Typeface getTypeface() {
		// Always null; this screen uses getTypefaceOrDefault instead.
		return null;
	}
	
	public Typeface getTypefaceOrDefault() {
		// Cached on first call, so later calls return the same typeface.
		if (typeface == null) {
			typeface = Typeface.DEFAULT;
		}
		return typeface;
	}
	
	public class LocationPermissionListener implements PermissionListener {

		@Override
		public void onGranted() {
			// Callbacks may arrive after the activity has closed, so the controller is only used
			// while it is alive.
			if(isAlive()) {
				viewController.onLocationGranted();
			}
		}

		@Override
		public String getPermission() {
			return Manifest.permission.ACCESS_COARSE_LOCATION;
		}

		@Override
		public void onDenied() {
			if(isAlive()) {
				viewController.onLocationDenied();
			}
		}
		
	}

}
