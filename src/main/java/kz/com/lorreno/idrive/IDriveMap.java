/*
 * Shows map markers for one category of places and connects to location services. onCreate reads
 * "catId" from the intent and sets up the map from the map fragment, centring it on the city
 * stored in preferences and adding the markers. onResume repeats the setup, which acts only while
 * the map is unset, and connects a LocationClient, and onPause disconnects it. The marker list,
 * category id, context and inflater are static, so markers built once are reused by later
 * instances until Back clears them. Each marker title has the form "id. title", and the info
 * window and the detail dialog split it to look up the MapPoint again.
 */
package kz.com.lorreno.idrive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class IDriveMap extends FragmentActivity implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		LocationListener, GoogleMap.OnMyLocationButtonClickListener,
		GoogleMap.CancelableCallback, GoogleMap.OnInfoWindowClickListener,
		GoogleMap.InfoWindowAdapter {

	@Override
	public boolean onMyLocationButtonClick() {
		// Returning false lets the map's default behaviour run, which moves the camera to the
		// user's location.
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000) // 5 seconds
			.setFastestInterval(16) // 16ms = 60fps
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	private LocationClient mLocationClient;
	private double cityLatitude;
	private double cityLongitude;
	public  final static float ZOOM = 15.0f;
	GoogleMap gmap;
	/**
	 * Static, so it keeps its value across instances until onBackPressed sets it to 0.
	 */
	static int catID;
	/**
	 * Set in onCreate and used by the marker callbacks to read MapsStorage and build dialogs.
	 */
	protected static Context context;
	private static LayoutInflater inflater;
	/**
	 * Caches the markers of the last shown category. Null means they must be rebuilt from
	 * MapsStorage, and an empty list also triggers a rebuild.
	 */
	static ArrayList<MarkerOptions> currentPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The inflater is recreated when it is missing or belongs to another activity, so inflated
		// views use this activity's context.
		if (inflater == null || inflater.getContext() != this)
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.activity_idrive_map);
		// Falls back to category 1 when the intent has no "catId".
		catID=getIntent().getIntExtra("catId", 1);
		setUpMapIfNeeded(this.catID);

	}
	@Override
	public void onBackPressed() {
		// Clearing the cache before leaving makes the next opening build the markers for its own
		// category.
		IDriveMap.currentPoints=null;
		catID=0;
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded(this.catID);
		setUpLocationClientIfNeeded();
		// Called after setup, so gmap is already assigned when onConnected animates the camera.
		// The result arrives in onConnected or onConnectionFailed.
		mLocationClient.connect();
	}

	public void onPause() {
		super.onPause();
		if (mLocationClient != null) {
			mLocationClient.disconnect();
		}
	}

	private void setUpLocationClientIfNeeded() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext(), this, // ConnectionCallbacks
					this); // OnConnectionFailedListener
		}
	}

	private void setUpMapIfNeeded(int catId) {
		// Настраиваю карту только если она нулевая, то есть не настроена
		if (gmap == null) {
			// Найти Карту
			//проверяю нужно ли работать с картой
			SupportMapFragment smf = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));
			// A missing fragment shows an alert and leaves gmap null. getMap can also return null,
			// and in that case setUpMap is skipped.
			if(smf != null){
			gmap = smf.getMap();
			int city = getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE)
					.getInt("city", 0);
			// The arrays hold coordinates as integers scaled by 10000. For example, 432500 becomes
			// 43.25. The stored city index, default 0, selects the entry.
			cityLatitude = getResources().getIntArray(R.array.cities_latitudes)[city] / 10000.0; 
			cityLongitude = getResources().getIntArray(R.array.cities_longitudes)[city] / 10000.0;
			if (gmap != null)
				gmap.setInfoWindowAdapter(this);
			}else {showAlert(this, "Error with Google Play Services");
					}
			// Нужно проверить карта найды или нет
			if (gmap != null) {
				// Иначе настройка
				setUpMap(catId);
			}

		}
	}

	// Настраивает местапонохождение, камеру
	private void setUpMap(int catId) {

		setMarks(catId);
		// Moves the camera over 10 ms to the city at ZOOM 15. This activity is the callback, and
		// its onFinish and onCancel do nothing.
		gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				cityLatitude, cityLongitude), ZOOM), 10, this);
		gmap.setMyLocationEnabled(true);
		gmap.setOnMyLocationButtonClickListener(this);
		gmap.setOnInfoWindowClickListener(this);
	

	}

	private void setMarks(int catId) {
		MapPoint mapPoint;
		// Reuses cached options, so storage is read only when the cache is null.
		if(currentPoints!=null){
			instantiatePoints(currentPoints);
			
		}
		else{
			//Достаю выбранную категорию
			Categories category = MapsStorage.getCategories(this)
					.get(catId);
			// Если категорий существует и не нулевая
			if (category != null) {
				HashMap<Integer, MapPoint> points = MapsStorage.getPoints(this);
				currentPoints = new ArrayList<MarkerOptions>();
				// Ids in the category that have no MapPoint are skipped.
				for (Integer x : category.getPlaces_ids()) {
					mapPoint = points.get(x);
					
					if (mapPoint != null) {
						MarkerOptions markerOptions = new MarkerOptions();
						
						markerOptions = markerOptions.position(
								new LatLng(mapPoint.getLatitude(), mapPoint
										.getLongitude())).draggable(false);
						// The id is put in front of the title. For example, id 12 with title
						// "Park" gives "12. Park", which the info window code splits at the first
						// dot.
						markerOptions = markerOptions.title(mapPoint.getId()
								+ ". " + mapPoint.getTitle());
						markerOptions = markerOptions.snippet(mapPoint
								.getAddress());
						gmap.addMarker(markerOptions);
						// Each added marker is also cached, so later instances redraw the same set
						// without reading storage.
						currentPoints.add(markerOptions);
					}

				}
			} else
				showAlert(this, "Не правильно выбрана категория " + catId);

	}}
	private void instantiatePoints(ArrayList<MarkerOptions> currentPoints){
		if(currentPoints.size()>0){
			for (MarkerOptions x : currentPoints ){
				gmap.addMarker(x);
			}

		}else {
			// An empty cache is reset to null before calling setMarks, so setMarks takes the
			// storage branch and does not come back here.
			this.currentPoints=null;
			setMarks(this.catID);
			
		}
	}
	
	
	/**
	 * A plain message dialog with no buttons, used for setup errors and an unknown category.
	 */
	private static void showAlert(Activity context, String message) {
		AlertDialog.Builder alertMessage = new AlertDialog.Builder(context);
		alertMessage.setMessage(message);
		alertMessage.show();

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mLocationClient.requestLocationUpdates(REQUEST, this); // LocationListener
		// Вывожу последнюю известную местоположению
		Location location = mLocationClient.getLastLocation();
		// When a last known location exists, the camera moves there, replacing the city centring
		// done during setup.
		if (location != null) {
			gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					location.getLatitude(), location.getLongitude()), ZOOM), 10, this);

		}
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		// Splits at the first dot. For example, "12. Park" gives id "12" and title " Park", with
		// the leading space kept.
		String id = marker
				.getTitle()
				.substring(0, marker.getTitle().indexOf('.'));
		String title = marker.getTitle().substring(1+marker.getTitle().indexOf('.'));
		MapPoint mapPoint = MapsStorage.getPoints(context).get(
				Integer.parseInt(id));
		// When no point has that id, no dialog is shown.
		if (mapPoint != null) {
			AlertDialog.Builder alertMessage = new AlertDialog.Builder(context);
			View vi = inflater.inflate(R.layout.info_more_dialog, null);
			((TextView) vi.findViewById(R.id.title)).setText(title);
			((TextView) vi.findViewById(R.id.address)).setText(mapPoint
					.getAddress());
			((TextView) vi.findViewById(R.id.time_work)).setText(mapPoint
					.getTime_work());
			((TextView) vi.findViewById(R.id.phone)).setText(mapPoint.getPhones());
			// Phone numbers in the text become dial links, and the link field below gets web links
			// the same way.
			Linkify.addLinks(((TextView) vi.findViewById(R.id.phone)), Linkify.PHONE_NUMBERS);
			
			((TextView) vi.findViewById(R.id.link)).setText(mapPoint.getLink());
			Linkify.addLinks(((TextView) vi.findViewById(R.id.link)),
					Linkify.WEB_URLS);

			((TextView) vi.findViewById(R.id.descr)).setText(Html.fromHtml(mapPoint
					.getDescription()));
			((TextView) vi.findViewById(R.id.information)).setText(Html.fromHtml(mapPoint
					.getInformation()));

			alertMessage.setView(vi);
			alertMessage.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alertMessage.show();

		}

	}

	@Override
	public View getInfoContents(Marker marker) {
		
		// Returning null when no point matches makes the map draw its default contents for that
		// marker.
		View vi = null;
		String id = marker
				.getTitle()
				.substring(0, marker.getTitle().indexOf('.'));
		String title = marker.getTitle().substring(1+marker.getTitle().indexOf('.'));
		MapPoint mapPoint = MapsStorage.getPoints(context).get(
				Integer.parseInt(id));
		if(mapPoint!=null){
			vi = inflater.inflate(R.layout.map_info_window, null);
			((TextView) vi.findViewById(R.id.title)).setText(title);
			((TextView) vi.findViewById(R.id.address)).setText(mapPoint
					.getAddress());
			((TextView) vi.findViewById(R.id.workTime)).setText(mapPoint
					.getTime_work());
		
		}
		
		return vi;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Null keeps the default window frame, which is filled by getInfoContents.
		return null;
	}
}
