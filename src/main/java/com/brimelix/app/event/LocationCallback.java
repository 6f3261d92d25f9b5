package com.brimelix.app.event;

/**
 * Result of LocationHelper.requestLocation, on the main thread: province, city and district of the
 * device. The province is empty for a city directly under the state (e.g. 北京), and all three are
 * empty when no location is known.
 */
public interface LocationCallback {
	void onLocated(String province, String city, String district);
}
