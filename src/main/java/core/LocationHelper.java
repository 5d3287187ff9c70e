/*
 * Keeps one application-wide instance, made by init and read by get, that holds the player's
 * country, city and zip code. requestLocation takes the newest last known fix of the enabled
 * providers, asks the geocoder for one address and stores its parts through setLocation.
 * setLocation and the getters are synchronized, so each value is written and read under the
 * instance's lock.
 */
package core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import app.core.DebugFlags;

import java.util.List;

/**
 * The player's country, city and zip code from the last known location and the geocoder; each is
 * "N/A" while unknown.
 */
public class LocationHelper {

	public static final String UNKNOWN = "N/A";

	/**
	 * Null until init runs, so get returns null before then.
	 */
	public static LocationHelper instance;

	public final Context context;
	public final Geocoder geocoder;
	public String country = UNKNOWN;
	public String city = UNKNOWN;
	public String zipCode = UNKNOWN;

	public LocationHelper(Context context) {
		this.context = context;
		this.geocoder = new Geocoder(context);
	}

	public static synchronized LocationHelper init(Context context) {
		if (instance == null) {
			// The application context is kept so that the long-lived instance does not hold on to
			// an activity.
			instance = new LocationHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static LocationHelper get() {
		return instance;
	}

	/**
	 * Looks the last known location up when coarse location is granted; without it, or without a
	 * location or address, the values stay as they are.
	 */
	public void requestLocation(Activity activity) {
		if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location location = null;
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// A fix with a later getTime() replaces an earlier one, so the newest fix of all
				// providers wins.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
			// Geocoder.isPresent is false when the device has no geocoding backend.
			if (location == null || !Geocoder.isPresent()) {
				return;
			}
			// Asks for at most one address.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				setLocation(address.getCountryName(), address.getLocality(), address.getPostalCode());
			}
		} catch (Exception e) {
			// An IOException from the geocoder or a SecurityException from the location manager
			// ends the lookup with the values unchanged.
			if (DebugFlags.logErrors) {
				DebugFlags.logError("GameScores", "Location lookup failed", e);
			}
		}
	}

	public synchronized void setLocation(String country, String city, String zipCode) {
		// A missing part falls back to UNKNOWN, so the getters never return null.
		this.country = country != null ? country : UNKNOWN;
		this.city = city != null ? city : UNKNOWN;
		this.zipCode = zipCode != null ? zipCode : UNKNOWN;
	}

	public synchronized String getCountry() {
		return country;
	}

	public synchronized String getCity() {
		return city;
	}

	public synchronized String getZipCode() {
		return zipCode;
	}
}
