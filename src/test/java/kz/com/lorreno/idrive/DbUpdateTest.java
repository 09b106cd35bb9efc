package kz.com.lorreno.idrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DbUpdateTest {
	Backend backend;

	@Before
	public void start() throws Exception {
		Device.newProcess();
		backend = Device.backend();
		// not a first start: the "what's new" box was ticked on this version
		Device.prefs().edit().putBoolean("isFirst", false).putString("version", "1.0.1").commit();
	}

	@After
	public void stop() {
		backend.stop();
	}

	static AlertDialog updateDialog(MainActivity main) throws InterruptedException {
		Device.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		return (AlertDialog) ((DBUpdateDialogBuilder) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	@Test
	public void aNewerDatabaseIsOfferedAndOkDownloadsItOverTheOldOne() throws Exception {
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = started.get();
		AlertDialog dialog = updateDialog(main);
		assertTrue(dialog.isShowing());
		assertEquals("1386000000", Device.prefs().getString("DBVersion", ""));
		assertEquals(5, DBDataSource.getInstance(main).getData("penalty").size());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> "База обновилась".equals(ShadowToast.getTextOfLatestToast()));
		// the search reads it anew: the main screen closed the database when it paused
		started.pause();
		SearchActivity search = EntriesTest.search(EntriesTest.search(main, null), "громкой связи");
		assertEquals(List.of("Телефон за рулем"), EntriesTest.results(search));
	}

	@Test
	public void laterKeepsTheDatabaseAndTheSameVersionOrAWeekNotPassedBringsNoDialog() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = updateDialog(main);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor(() -> !dialog.isShowing());
		Thread.sleep(500);
		DBDataSource.getInstance(main).close();
		assertEquals(5, DBDataSource.getInstance(main).getData("penalty").size());

		// within the week no check runs, though the site's version still differs
		Device.prefs().edit().putString("DBVersion", "1371538259").commit();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.waitFor(() -> true);
		assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));

		// a week later the site has the stored version
		Device.prefs().edit().putString("DBVersion", "1386000000").putLong(MainActivity.DBLASTCHECK, 0).commit();
		MainActivity weekLater = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Device.prefs().getLong(MainActivity.DBLASTCHECK, 0) > 0);
		Thread.sleep(500);
		Device.waitFor(() -> true);
		assertNull(weekLater.getSupportFragmentManager().findFragmentByTag("dialog"));
	}
}
