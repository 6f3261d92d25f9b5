package com.brimelix.app.event;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * City of the device from the newest last known location of any enabled provider, named by the
 * Geocoder. No location (or no permission, or no name for it) gives a callback with empty names.
 */
public class LocationHelper {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void requestLocation(final LocationCallback callback) {
		// The Geocoder may go to the network, so the lookup runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String province = "";
				String city = "";
				String district = "";
				try {
					Context context = BrimelixApplication.getInstance();
					Location location = getLastKnownLocation(context);
					if (location != null && Geocoder.isPresent()) {
						List<Address> addresses = new Geocoder(context, Locale.CHINA)
								.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address address = addresses.get(0);
							province = nonNull(address.getAdminArea());
							city = nonNull(address.getLocality());
							district = nonNull(address.getSubLocality());
							// 直辖市：省和市同名，省为空
							if (province.equals(city))
								province = "";
						}
					}
				} catch (Exception e) {
					LogUtil.debug("LocationHelper", "location failed: " + e);
				}
				final String p = province, c = city, d = district;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLocated(p, c, d);
					}
				});
			}
		}).start();
	}

	private static Location getLastKnownLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			} catch (SecurityException e) {
				LogUtil.debug("LocationHelper", "no location permission for " + provider);
			}
		}
		return best;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
