// Stand-in for Google Maps' MarkerOptions (the map renderer is not rebuilt here): what a new marker
// shows.
package com.google.android.gms.maps.model;

public class MarkerOptions {
	LatLng position;
	boolean draggable;
	String title;
	String snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}
}
