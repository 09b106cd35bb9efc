/*
 * Tests opening entries from the rules, penalty and info tabs and from search, and checks what the
 * opened ViewActivity shows. tap and search follow the app's own intents: they click, take the
 * intent the activity started from Robolectric's record, check its target, and build that activity
 * from it. results reads the titles from the search list's adapter.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		Device.newProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the work posted during start run once before the tabs are used.
		Device.waitFor(() -> true);
	}

	/** Taps row position of the list and opens the activity that it starts. */
	static <T extends Activity> T tap(Activity from, ListView list, int position, Class<T> opened) {
		// The first child is passed as the clicked view whatever the position, and the position
		// and id arguments choose the row.
		list.performItemClick(list.getChildAt(0), position, position);
		// getNextStartedActivity pops the recorded intent, so each tap consumes the one it caused.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(opened.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(opened, intent).setup().get();
	}

	ListView tab(int button) {
		return Device.openTab(main, button).findViewById(R.id.listView);
	}

	@Test
	public void anEntryOpensAsHtmlWithPhoneLinksForInfoAndLaterRulesAsTheirPage() throws Exception {
		// Row 2 of the penalty list opens as plain text in ArticleView.
		ViewActivity penalty = tap(main, tab(R.id.penLayout), 2, ViewActivity.class);
		assertTrue(Device.text(penalty.findViewById(R.id.ArticleView)).startsWith("Управление транспортным средством водителем, не пристегнутым"));

		ViewActivity info = tap(main, tab(R.id.infoLayout), 0, ViewActivity.class);
		TextView text = info.findViewById(R.id.ArticleView);
		// Collects link spans over the whole info text: exactly one, a tel: link.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertEquals("tel:+77272544111", links[0].getURL());

		// Row 24 of the rules opens a WebView on a bundled asset page rather than text, and that
		// asset holds the heading numbered 25.
		ViewActivity rule = tap(main, tab(R.id.pddLayout), 24, ViewActivity.class);
		WebView page = rule.findViewById(R.id.webview);
		assertEquals("file:///android_asset/t1_n24.html", shadowOf(page).getLastLoadedUrl());
		InputStream asset = rule.getAssets().open("t1_n24.html");
		assertTrue(new String(asset.readAllBytes(), "UTF-8").contains("25. Движение гужевых повозок"));
	}

	/** Opens search from the main screen, or searches for the query from a search. */
	static SearchActivity search(Activity from, String query) {
		// From a search screen the query is typed and the button pressed. From any other screen
		// only the search button is tapped, so query is ignored there.
		if (from instanceof SearchActivity) {
			((EditText) from.findViewById(R.id.search_input)).setText(query);
			from.findViewById(R.id.button).performClick();
		} else {
			from.findViewById(R.id.searchbutton).performClick();
		}
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	static List<String> results(SearchActivity search) {
		List<String> titles = new ArrayList<String>();
		ListView list = search.findViewById(R.id.lister);
		// A missing adapter gives an empty list, as on a search screen with no query yet.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			titles.add(((Datas) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	@Test
	public void searchFindsEntriesOfAllTablesHoldingEveryWordAndOpensThem() throws Exception {
		SearchActivity empty = search(main, null);
		assertEquals("", Device.text(empty.findViewById(R.id.search_input)));
		// Opened with no query, the input is empty and the list has no adapter at all.
		assertNull(((ListView) empty.findViewById(R.id.lister)).getAdapter());

		SearchActivity found = search(empty, "превышении скорости");
		// The three titles come from two tables: two rules and one penalty.
		assertEquals(List.of("10. Скорость движения", "17. Движение в жилых зонах", "Превышение скорости"), results(found));
		// Tapping the third result opens the penalty entry as text.
		ViewActivity penalty = tap(found, found.findViewById(R.id.lister), 2, ViewActivity.class);
		assertTrue(Device.text(penalty.findViewById(R.id.ArticleView)).startsWith("Превышение установленной скорости"));

		SearchActivity rule = search(found, "гужевых повозок");
		// A rules result opens the same asset page it opens from the rules tab.
		ViewActivity page = tap(rule, rule.findViewById(R.id.lister), 0, ViewActivity.class);
		assertEquals("file:///android_asset/t1_n24.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		rule.findViewById(R.id.logo).performClick();
		// The logo starts MainActivity; back does too, and masking the flags checks that
		// FLAG_ACTIVITY_CLEAR_TOP is set.
		assertEquals(MainActivity.class.getName(), shadowOf(rule).getNextStartedActivity().getComponent().getClassName());
		rule.onBackPressed();
		Intent back = shadowOf(rule).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void searchStemsEachWordByItsLengthAndNeedsEveryWord() {
		SearchActivity search = search(main, null);
		// under 3 letters whole, 3-4 less 1, 5-6 less 3, 7-10 less 4, 11 and more less 6
		assertEquals(List.of("10. Скорость движения", "17. Движение в жилых зонах", "Превышение скорости"), results(search(search, "км")));
		// фары has 4 letters, so 1 is dropped and the stem is фар.
		assertEquals(List.of("7. Аварийная сигнализация и знак аварийной остановки", "19. Пользование внешними световыми приборами"), results(search(search, "фары")));
		// обгону has 6 letters, so 3 are dropped and the stem is обг.
		assertEquals(List.of("11. Обгон, встречный разъезд"), results(search(search, "обгону")));
		// тормозами has 9 letters, so 4 are dropped and the stem is тормо.
		assertEquals(List.of("2. Общие обязанности водителей"), results(search(search, "тормозами")));
		// автомагистралями has 16 letters, so 6 are dropped and the stem is автомагист.
		assertEquals(List.of("16. Движение по автомагистралям"), results(search(search, "автомагистралями")));
		// Both stems must match in the same entry, and none holds both, so nothing is found.
		assertEquals(List.of(), results(search(search, "обгону тормозами")));
	}
}
