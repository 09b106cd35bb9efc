/*
 * Tests the main screen: the pager's five tabs and the rules list from the bundled database. Pages
 * move by tab button and by swipe, with the highlight following. The what's new dialog shows on a
 * first start or after the stored version changes, and records its box in preferences. Each test
 * resets the static state and lets the start's posted work run before looking.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	MainActivity main;
	ViewPager pager;

	@Before
	public void start() throws Exception {
		Device.newProcess();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.waitFor(() -> true);
		pager = main.findViewById(R.id.pager);
	}

	@Test
	public void startsWithFiveTabsAndTheRulesOfTheBundledDatabase() {
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(0, Device.selectedTab(main));
		ListView rules = Device.currentPage(pager).findViewById(R.id.listView);
		// The bundled rules table has 26 entries, and row 0 shows the first title.
		assertEquals(26, rules.getAdapter().getCount());
		assertEquals("1. Общие положения", Device.text(rules.getChildAt(0)));

		// turned: the new screen builds its pages on itself, not on the screen that is gone
		MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		// After recreate, the visible page's context must be the new activity; pages kept from the
		// old one would fail this.
		assertSame(turned, Device.currentPage(turned.findViewById(R.id.pager)).getContext());
	}

	@Test
	public void aTabButtonAndASwipeMoveThePageAndTheHighlight() throws Exception {
		main.findViewById(R.id.infoLayout).performClick();
		// Draws frames so the pager's smooth scroll reaches the page before its index is read.
		Device.drawFrames(main);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, Device.selectedTab(main));
		assertTrue(Device.text(Device.currentPage(pager)).startsWith("Экстренные службы"));

		// a finger dragged from right to left across the pager
		long down = 1000;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 280; x >= 40; x -= 20)
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 270, MotionEvent.ACTION_UP, 40, 200, 0));
		Device.drawFrames(main);
		assertEquals(3, pager.getCurrentItem());
		assertEquals(3, Device.selectedTab(main));
	}

	@Test
	public void theWhatsNewDialogShowsOnAFirstStartOrANewVersionAndSavesItsBox() throws Exception {
		// On this first start the dialog is already showing.
		AlertDialog hello = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(hello.isShowing());
		assertTrue(Device.text(hello.getWindow().getDecorView()).contains("Ticketon.kz"));
		// Its ticki view starts an ACTION_VIEW intent to the store.
		hello.findViewById(R.id.ticki).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());

		// Ticking dont_show and then OK stores isFirst as false, so a later start adds no Hello
		// fragment.
		hello.findViewById(R.id.dont_show).performClick();
		hello.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> true);
		assertFalse(Device.prefs().getBoolean("isFirst", true));
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(again.getSupportFragmentManager().findFragmentByTag("Hello"));

		// An older stored version string makes the next start treat the app as updated and show
		// the dialog again.
		Device.prefs().edit().putString("version", "1.0").commit();
		MainActivity updated = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(updated.getSupportFragmentManager().findFragmentByTag("Hello"));
	}
}
