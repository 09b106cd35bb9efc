// Stand-in for Google Maps' GoogleMap (the map renderer is not rebuilt here). Its surface shows each
// marker as a line to tap; a tapped marker shows its info window above them, from the info window
// adapter, and a tap on that window goes to the info window click listener.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final LinearLayout surface;
	private View infoWindow;
	private CameraPosition cameraPosition;
	private boolean myLocationEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

	GoogleMap(LinearLayout surface) {
		this.surface = surface;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this::showInfoWindow);
		TextView pin = new TextView(surface.getContext());
		pin.setText(marker.getTitle());
		pin.setTag(marker);
		pin.setOnClickListener(v -> marker.showInfoWindow());
		surface.addView(pin);
		return marker;
	}

	private void showInfoWindow(final Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null)
			window = infoWindowAdapter.getInfoContents(marker);
		if (window == null) {
			TextView text = new TextView(surface.getContext());
			text.setText(marker.getTitle() + "\n" + marker.getSnippet());
			window = text;
		}
		window.setOnClickListener(v -> {
			if (onInfoWindowClickListener != null)
				onInfoWindowClickListener.onInfoWindowClick(marker);
		});
		surface.removeView(infoWindow);
		infoWindow = window;
		surface.addView(window, 0);
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		cameraPosition = update.position;
		if (callback != null)
			callback.onFinish();
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		onMyLocationButtonClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}
}
