// Stand-in for Google Maps' Marker (the map renderer is not rebuilt here): a marker on the map's
// surface; showInfoWindow hands it to the map, which shows its info window.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public class Marker {
	private final MarkerOptions options;
	private final Consumer<Marker> showInfoWindow;

	public Marker(MarkerOptions options, Consumer<Marker> showInfoWindow) {
		this.options = options;
		this.showInfoWindow = showInfoWindow;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		showInfoWindow.accept(this);
	}
}
