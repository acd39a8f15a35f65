/*
 * Passes each location update straight to e's a(Location), and leaves the status and provider
 * callbacks empty.
 */
package com.testin.agent.e;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Follows the device's position for e: each new fix updates its latitude and longitude.
 */
class f implements LocationListener {
	private final e a;

	f(e position) {
		a = position;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The update arrives on the looper of the thread that registered this listener through g.
		a.a(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
