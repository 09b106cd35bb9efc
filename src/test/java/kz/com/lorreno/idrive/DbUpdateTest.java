/*
 * Tests the database update offer that MainActivity raises against the backend. The offer appears
 * when the site's version differs from the stored one, and OK downloads the new database over the
 * old. A dropped download leaves the file as it was, while Later, or a start within a week of the
 * last check, brings no dialog. Each test resets the static state and starts a new backend, marks
 * the app as past its first start, and stops the backend afterwards.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.assertArrayEquals;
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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DbUpdateTest {
	Backend backend;

	@Before
	public void start() throws Exception {
		// Clears static state first, so singletons and caches from an earlier test cannot leak in.
		Device.newProcess();
		backend = Device.backend();
		// not a first start: the "what's new" box was ticked on this version
		Device.prefs().edit().putBoolean("isFirst", false).putString("version", "1.0.1").commit();
	}

	@After
	public void stop() {
		// Stops whichever backend is current, including one started again inside a test.
		backend.stop();
	}

	/**
	 * Runs the main looper until the fragment tagged dialog is added, then returns the AlertDialog
	 * it wraps, which is what the buttons are clicked on.
	 */
	static AlertDialog updateDialog(MainActivity main) throws InterruptedException {
		Device.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		return (AlertDialog) ((DBUpdateDialogBuilder) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	/** Answers the next request on port 80 with half of the site's database, then closes. */
	static Thread dropDownload() throws IOException {
		// Binds the same loopback port 80 the backend used, so the backend must be stopped first.
		// A backlog of 1 and a 10 second accept timeout keep the thread from waiting forever.
		ServerSocket server = new ServerSocket(80, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(10000);
		Thread drop = new Thread(() -> {
			// Try-with-resources closes both sockets once the bytes are written, and that close is
			// what cuts the download short.
			try (server; Socket client = server.accept()) {
				// Reads the request and discards it without parsing.
				client.getInputStream().read(new byte[4096]);
				byte[] half = Arrays.copyOf(Files.readAllBytes(Paths.get("stubs", "backend", "idriveapp.db")), 20480);
				OutputStream out = client.getOutputStream();
				// Announces a chunked body and sends one chunk of the first 20480 bytes, but never
				// the closing zero-length chunk, so the client sees the stream end mid-body.
				out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(half.length) + "\r\n").getBytes());
				out.write(half);
			} catch (IOException e) {
			}
		});
		drop.start();
		return drop;
	}

	@Test
	public void aNewerDatabaseIsOfferedAndOkDownloadsItOverTheOldOne() throws Exception {
		ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = started.get();
		AlertDialog dialog = updateDialog(main);
		assertTrue(dialog.isShowing());
		// The check made during start has already stored this version, before any download.
		assertEquals("1386000000", Device.prefs().getString("DBVersion", ""));
		// The bundled database is still in use, and its penalty table has 5 entries.
		assertEquals(5, DBDataSource.getInstance(main).getData("penalty").size());

		// the connection drops partway through a first download: the database stays as it was
		byte[] database = Files.readAllBytes(main.getDatabasePath("idriveapp.db").toPath());
		backend.stop();
		Thread drop = dropDownload();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first waitFor lets the click start its work. join waits until the dropDownload
		// thread has sent its partial reply. The sleep and second waitFor give the app's
		// background task time to fail and post back.
		Device.waitFor(() -> true);
		drop.join();
		Thread.sleep(500);
		Device.waitFor(() -> true);
		assertArrayEquals(database, Files.readAllBytes(main.getDatabasePath("idriveapp.db").toPath()));

		// offered again, as on a phone that has not yet stored the site's version
		backend = Device.backend();
		// Removing the stored version and zeroing the last-check time make the next start check
		// again.
		Device.prefs().edit().remove("DBVersion").putLong(MainActivity.DBLASTCHECK, 0).commit();
		dialog = updateDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the toast the app shows after a successful update.
		Device.waitFor(() -> "База обновилась".equals(ShadowToast.getTextOfLatestToast()));
		// the search reads it anew: the main screen closed the database when it paused
		started.pause();
		// The phrase is found only in the downloaded database, so a single result shows the new
		// file was read.
		SearchActivity search = EntriesTest.search(EntriesTest.search(main, null), "громкой связи");
		assertEquals(List.of("Телефон за рулем"), EntriesTest.results(search));
	}

	@Test
	public void laterKeepsTheDatabaseAndTheSameVersionOrAWeekNotPassedBringsNoDialog() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = updateDialog(main);
		// Later is the negative button.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor(() -> !dialog.isShowing());
		// Gives any background work started by the click time to finish before the database is
		// closed and read again.
		Thread.sleep(500);
		// Closing first makes getData reopen the file, so the count is read from disk rather than
		// from an open handle.
		DBDataSource.getInstance(main).close();
		assertEquals(5, DBDataSource.getInstance(main).getData("penalty").size());

		// within the week no check runs, though the site's version still differs
		Device.prefs().edit().putString("DBVersion", "1371538259").commit();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A condition that always holds makes waitFor run the looper once.
		Device.waitFor(() -> true);
		assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));

		// a week later the site has the stored version
		Device.prefs().edit().putString("DBVersion", "1386000000").putLong(MainActivity.DBLASTCHECK, 0).commit();
		MainActivity weekLater = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Zeroing DBLASTCHECK let this start run the check, and the check stored a new time.
		assertTrue(Device.prefs().getLong(MainActivity.DBLASTCHECK, 0) > 0);
		Thread.sleep(500);
		Device.waitFor(() -> true);
		assertNull(weekLater.getSupportFragmentManager().findFragmentByTag("dialog"));

		// a week later the site can't be reached: nothing is compared or stored
		backend.stop();
		Device.prefs().edit().putLong(MainActivity.DBLASTCHECK, 0).commit();
		MainActivity unreachable = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(500);
		Device.waitFor(() -> true);
		assertNull(unreachable.getSupportFragmentManager().findFragmentByTag("dialog"));
		assertEquals("1386000000", Device.prefs().getString("DBVersion", ""));
	}
}
