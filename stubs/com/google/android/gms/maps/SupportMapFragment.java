// Stand-in for Google Maps' SupportMapFragment (the map renderer is not rebuilt here): a support
// fragment whose view is a plain map surface that lists its markers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout surface = new LinearLayout(inflater.getContext());
		surface.setOrientation(LinearLayout.VERTICAL);
		map = new GoogleMap(surface);
		return surface;
	}

	public GoogleMap getMap() {
		return map;
	}
}
