/*
 * Refresh button for the places list. The click hides the refresh layout and downloads the places
 * for the city the user saved, instead of downloading posts.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

class placesClickListener  extends refreshClickListener {

	Context context;
	public placesClickListener(Context context, MapsListAdapter mapsAdapter,
			RelativeLayout refreshLayout, View loading, int limit) {
		super(mapsAdapter, refreshLayout, loading, limit);
		this.context = context;
		
	}
	@Override
	public void onClick(View v) {
		refreshLayout.setVisibility(View.GONE);
		// The saved "city" preference (default 0) selects an entry of the cities_indexes array,
		// and that entry becomes the city parameter of the request.
		new MapsPointsWebDownloader(context, (MapsListAdapter) adapter, refreshLayout, loading).execute("http://backend.example/xml/places.php?city="+
				context.getResources().getStringArray(R.array.cities_indexes)
				[context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getInt("city", 0)]);
	}
}
