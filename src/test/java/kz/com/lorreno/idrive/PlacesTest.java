/*
 * Tests the places tab. Categories for the saved city are downloaded from the backend, cached with
 * their places, and reused on later starts and offline. It also covers the refresh button after a
 * failed download, switching cities, and a category's map with markers, info window and details
 * dialog. rows reads category titles from the list's adapter, openMap taps a row and builds the
 * IDriveMap its intent starts, and markers reads the titles of views on the map fragment's surface
 * that are tagged with a Marker.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
	Backend backend;
	MainActivity main;

	@Before
	public void start() throws Exception {
		Device.newProcess();
		backend = Device.backend();
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * Builds a new main screen on each call and replaces main, so openMap reads intents from the
	 * latest one.
	 */
	View openPlaces() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return Device.openTab(main, R.id.mapLayout);
	}

	static List<String> rows(View page) {
		List<String> rows = new ArrayList<String>();
		ListView list = page.findViewById(R.id.mapsListView);
		// No adapter yet counts as no rows.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(((Categories) list.getAdapter().getItem(i)).getTitle());
		return rows;
	}

	IDriveMap openMap(View page, int row) {
		ListView list = page.findViewById(R.id.mapsListView);
		list.performItemClick(list.getChildAt(row), row, row);
		// Pops the intent the click started, which must target IDriveMap.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(IDriveMap.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IDriveMap.class, intent).setup().get();
	}

	/** The markers on the map's surface, and its info window when one shows. */
	static ViewGroup surface(IDriveMap map) {
		// The map fragment's root view holds the marker views and, after a marker is tapped, the
		// info window as its first child.
		return (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
	}

	static List<String> markers(IDriveMap map) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < surface(map).getChildCount(); i++) {
			// Only children tagged with a Marker count, so the info window is skipped.
			if (surface(map).getChildAt(i).getTag() instanceof Marker)
				titles.add(((Marker) surface(map).getChildAt(i).getTag()).getTitle());
		}
		return titles;
	}

	@Test
	public void theSavedCityCategoriesLoadAndStayCachedWithTheirPlaces() throws Exception {
		// City 1 is saved before the start, so the tab loads that city's two categories and the
		// spinner shows it selected.
		Device.prefs().edit().putInt("city", 1).commit();
		View page = openPlaces();
		Device.waitFor(() -> rows(page).size() == 2);
		assertEquals(List.of("Автозаправки", "Автосервисы"), rows(page));
		assertEquals("Астана", ((TextView) ((Spinner) page.findViewById(R.id.cityChooser)).getSelectedView()).getText());

		// started again: within 30 days the categories come from the cache, and so do their places
		backend.stop();
		Device.newProcess();
		View again = openPlaces();
		assertEquals(List.of("Автозаправки", "Автосервисы"), rows(again));
		// Row 1's map shows the one place stored with that category.
		assertEquals(List.of("12. Автосервис Степь"), markers(openMap(again, 1)));

		Device.newProcess();
		// Offline the stored categories still fill the list. The no-connection text shows only
		// once removeCategories has dropped them.
		Device.offline();
		assertEquals(List.of("Автозаправки", "Автосервисы"), rows(openPlaces()));
		MapsStorage.removeCategories(RuntimeEnvironment.getApplication());
		Device.newProcess();
		assertEquals("Нет подключения к интернету", Device.text(openPlaces()));
	}

	@Test
	public void afterAFailedDownloadTheRefreshButtonLoadsTheCategories() throws Exception {
		// The first download fails, so the refresh panel appears.
		backend.stop();
		View page = openPlaces();
		View refresh = page.findViewById(R.id.refresh);
		Device.waitFor(() -> refresh.getVisibility() == View.VISIBLE);

		backend = Device.backend();
		refresh.findViewById(R.id.refreshButton).performClick();
		// The default city gives four categories.
		Device.waitFor(() -> rows(page).size() == 4);
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void anotherCityLoadsItsCategories() throws Exception {
		View page = openPlaces();
		Device.waitFor(() -> rows(page).size() == 4);
		((Spinner) page.findViewById(R.id.cityChooser)).setSelection(2);
		Device.waitFor(() -> rows(page).size() == 2);
		assertEquals(List.of("Автозаправки", "Автомойки"), rows(page));
		assertEquals(2, Device.prefs().getInt("city", 0));
		assertEquals(List.of("22. Автомойка Юг"), markers(openMap(page, 1)));

		// when the new city's download fails, the refresh button fills the list on the screen
		backend.stop();
		((Spinner) page.findViewById(R.id.cityChooser)).setSelection(1);
		View refresh = page.findViewById(R.id.refresh);
		Device.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		backend = Device.backend();
		refresh.findViewById(R.id.refreshButton).performClick();
		Device.waitFor(() -> rows(page).size() == 2);
		// Index 1 is the city of the first test, so the refilled list matches its two categories.
		assertEquals(List.of("Автозаправки", "Автосервисы"), rows(page));
	}

	@Test
	public void aCategoryOpensItsPlacesOnTheMapWithInfoWindowAndDetails() throws Exception {
		View page = openPlaces();
		Device.waitFor(() -> rows(page).size() == 4);
		IDriveMap map = openMap(page, 1);
		assertEquals(List.of("3. Автосервис Мотор", "4. Мойка и сервис"), markers(map));
		// Both markers lie within 0.05 degrees of the same point.
		for (int i = 0; i < 2; i++) {
			LatLng place = ((Marker) surface(map).getChildAt(i).getTag()).getPosition();
			assertEquals(43.2383, place.latitude, 0.05);
			assertEquals(76.9458, place.longitude, 0.05);
		}

		// Tapping the second marker view puts its info window at child 0.
		surface(map).getChildAt(1).performClick();
		View window = surface(map).getChildAt(0);
		// The title starts with a space in both the window and the details dialog.
		assertEquals(" Мойка и сервис | ул. Толе би, 200 | Точное время работы не известно", Device.text(window));
		// Tapping the info window opens a details dialog that repeats the window's texts and adds
		// phone, site and two more texts.
		window.performClick();
		AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(" Мойка и сервис | ул. Толе би, 200 | Точное время работы не известно | +7 727 250 30 04 | http://moika.example"
				+ " | Мойка и шиномонтаж. | Информация временно отсутствует", Device.text((View) details.findViewById(R.id.title).getParent()));
		TextView phone = details.findViewById(R.id.phone);
		// The phone and site texts carry link spans, the phone as a tel: URL.
		assertEquals("tel:+77272503004", ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class)[0].getURL());
		TextView site = details.findViewById(R.id.link);
		assertEquals("http://moika.example", ((Spanned) site.getText()).getSpans(0, site.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void theHeaderLogoOpensTheMapAtTheLastKnownLocation() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(43.25);
		here.setLongitude(76.95);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The shadow LocationManager returns this fix as the GPS provider's last known location.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.logo).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(IDriveMap.class.getName(), intent.getComponent().getClassName());
		IDriveMap map = Robolectric.buildActivity(IDriveMap.class, intent).setup().get();
		LatLng camera = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap()
				.getCameraPosition().target;
		// The 1e-9 tolerance means the camera is centred on the fix itself.
		assertEquals(43.25, camera.latitude, 1e-9);
		assertEquals(76.95, camera.longitude, 1e-9);
	}
}
