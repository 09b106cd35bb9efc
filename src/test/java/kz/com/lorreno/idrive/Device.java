/*
 * Test helpers that drive the app under Robolectric. newProcess resets static fields by reflection
 * to their fresh-start values, and waitFor pumps the main looper while real background threads
 * run. The rest read the view tree for the visible pager page, the highlighted tab, progress bars
 * and shown text. Tests call newProcess before building any activity, and waitFor after anything
 * that starts background work.
 */
package kz.com.lorreno.idrive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as the phone: a fresh app start, waiting for background work, going offline,
 * and reading the screen.
 */
class Device {

	/** The app's static state, as a new process starts it. */
	static void newProcess() throws Exception {
		// MainActivity's static adapter and position would otherwise carry over from the previous
		// test's activity.
		setStatic(MainActivity.class, "adapter", null);
		setStatic(MainActivity.class, "position", 0);
		// Closes the old helper before dropping the singleton, so no open database handle is left
		// behind; getInstance builds one here if none existed.
		DBDataSource.getInstance(RuntimeEnvironment.getApplication()).close();
		setStatic(DBDataSource.class, "instance", null);
		setStatic(MapsStorage.class, "categories", null);
		setStatic(MapsStorage.class, "points", null);
		setStatic(IDriveMap.class, "currentPoints", null);
	}

	/**
	 * Works only on static fields, since the target object passed is null; getDeclaredField throws
	 * when the class has no field of that name.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until done holds, while background tasks finish; fails after 10 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 500 rounds with a 20 ms sleep give the 10 second limit. The condition is checked right
		// after each idle, so one that already holds returns after a single idle.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Draws the activity's window frame by frame for a second, as the screen does, so animations such as the pager's scroll run. */
	static void drawFrames(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			// 60 steps of 16 ms move the looper's clock about one second forward, with a draw
			// after each so animations get their frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE);
	}

	/** The index of the highlighted tab button, or -1. */
	static int selectedTab(Activity main) {
		int[] tabs = { R.id.pddLayout, R.id.penLayout, R.id.infoLayout, R.id.mapLayout, R.id.wallLayout };
		// Drawables loaded from the same resource share one ConstantState, so an identity
		// comparison tells whether a tab's background is the selected one.
		Drawable.ConstantState selected = main.getResources().getDrawable(R.drawable.tab_bg_selected).getConstantState();
		int found = -1;
		for (int i = 0; i < tabs.length; i++) {
			if (main.findViewById(tabs[i]).getBackground().getConstantState() == selected)
				found = found == -1 ? i : -2;
		}
		return found;
	}

	/** The backend stand-in, on port 80 where stubs/hosts sends the app's hosts. */
	static Backend backend() throws IOException {
		return new Backend(Paths.get("stubs", "backend"), 80);
	}

	/** Taps a tab button and gives the page that comes on the screen. */
	static View openTab(Activity main, int button) {
		main.findViewById(button).performClick();
		drawFrames(main);
		return currentPage(main.findViewById(R.id.pager));
	}

	/** The page of the pager that is on the screen. */
	static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page whose left edge sits at currentItem times the pager width is the one in
			// view; for example, item 2 of a 320 px pager sits at left 640.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth())
				return pager.getChildAt(i);
		}
		return null;
	}

	/** Whether a progress bar shows in the view. */
	static boolean loading(View view) {
		// An invisible or gone view hides its children, so the search stops there.
		if (view == null || view.getVisibility() != View.VISIBLE)
			return false;
		if (view instanceof android.widget.ProgressBar)
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (loading(((ViewGroup) view).getChildAt(i)))
				return true;
		}
		return false;
	}

	/** Every text shown in a view and its children, one line with " | " between them. */
	static String text(View view) {
		StringBuilder text = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView)
			text.append(((TextView) view).getText());
		// Only visible views count, and empty children add nothing, so separators never double up.
		if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = text(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0)
					text.append(text.length() > 0 ? " | " : "").append(child);
			}
		}
		return text.toString();
	}
}
