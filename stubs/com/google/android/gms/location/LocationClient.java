// Stand-in for Google Play services' LocationClient (a device service, not rebuilt here): it
// connects at once and takes locations from Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {
	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private android.location.LocationListener updates;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		callbacks.onConnected(null);
	}

	public void disconnect() {
		if (updates != null)
			locationManager.removeUpdates(updates);
		updates = null;
	}

	/** The newest last known location of all providers, or null when none has one. */
	public Location getLastLocation() {
		Location last = null;
		for (String provider : locationManager.getAllProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (last == null || location.getTime() > last.getTime()))
				last = location;
		}
		return last;
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		disconnect();
		updates = listener::onLocationChanged;
		for (String provider : locationManager.getProviders(true))
			locationManager.requestLocationUpdates(provider, request.interval, 0, updates, Looper.getMainLooper());
	}
}
