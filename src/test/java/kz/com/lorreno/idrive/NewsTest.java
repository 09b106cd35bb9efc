/*
 * Tests the news tab against the backend: a first page of ten posts with a banner row above them,
 * and further pages loaded near the end of the list or by the more button. It also covers the
 * refresh button after a failed download and the offline message. posts counts only the wrapped
 * adapter's rows, leaving out header and footer views.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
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

	View openNews() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return Device.openTab(main, R.id.wallLayout);
	}

	static int posts(ListView list) {
		// The list wraps its posts adapter in a HeaderViewListAdapter, whose own count includes
		// added views; unwrapping leaves only the posts.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void theFirstPageAndTheBannerShowAndOpenTheirLinks() throws Exception {
		ListView list = openNews().findViewById(R.id.newsListView);
		ImageView banner = list.findViewById(R.id.advImage);
		// Waits for both the ten posts and the banner image, which load separately in the
		// background.
		Device.waitFor(() -> posts(list) == 10 && banner.getDrawable() != null);
		assertTrue(Device.text(list.getChildAt(1)).startsWith("Новые камеры на проспекте Аль-Фараби | На проспекте"));

		// Child 0 is the banner, which opens its own link. Position 2 is then the second post.
		list.getChildAt(0).performClick();
		assertEquals("http://www.autoportal.example/adv", shadowOf(main).getNextStartedActivity().getDataString());
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent post = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, post.getAction());
		assertEquals("http://www.autoportal.example/news/2", post.getDataString());
	}

	@Test
	public void theNextPageLoadsNearTheEndOfAFullPageAndWithTheMoreButton() throws Exception {
		ListView list = openNews().findViewById(R.id.newsListView);
		Device.waitFor(() -> posts(list) == 10);
		// the row two from the end drawn again before the next page comes asks for it once
		ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The second call must not start a second request; the extra wait below would reveal one
		// as a count past 20.
		posts.getView(8, null, list);
		posts.getView(8, null, list);
		list.setSelection(9);
		Device.waitFor(() -> posts(list) == 20);
		// The sleep and extra looper run give a duplicate load time to arrive before the count is
		// checked.
		Thread.sleep(500);
		Device.waitFor(() -> true);
		assertEquals(20, posts(list));
		assertTrue(Device.text(list).contains("Детские кресла"));

		// The more button loads a last, partial page of 6 posts, which setSelection then scrolls
		// into view.
		list.findViewById(R.id.newsMoreButton).performClick();
		Device.waitFor(() -> posts(list) == 26);
		list.setSelection(26);
		Device.waitFor(() -> true);
		assertTrue(Device.text(list).contains("Итоги года на дорогах"));
	}

	@Test
	public void afterAFailedDownloadTheRefreshButtonLoadsThePage() throws Exception {
		backend.stop();
		View page = openNews();
		View refresh = page.findViewById(R.id.refresh);
		Device.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		// the banner row, with no banner yet, opens nothing
		ListView list = page.findViewById(R.id.newsListView);
		// Position 0 is the banner row.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());

		backend = Device.backend();
		refresh.findViewById(R.id.refreshButton).performClick();
		Device.waitFor(() -> posts(list) == 10);
		// A successful load hides the refresh panel again.
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void offlineTheErrorPageShows() throws Exception {
		// Offline, the whole page shows only the no-connection text.
		Device.offline();
		assertEquals("Нет подключения к интернету", Device.text(openNews()));
	}
}
