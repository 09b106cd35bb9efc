package kz.com.lorreno.idrive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import backend.Backend;

/**
 * The start command (README), not a test: starts the backend stand-in and the app as a phone
 * would, closes the "what's new" dialog with OK, taps tab -Dtab=N (0 by default) and prints what
 * the screen shows: the dialog, the tab words (the highlighted one in brackets) and the open tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Backend backend = new Backend(Paths.get("stubs", "backend"), 80);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Device.waitFor(() -> true);
			Dialog hello = ShadowDialog.getLatestDialog();
			if (hello != null && hello.isShowing()) {
				System.out.println("Dialog: " + Device.text(hello.getWindow().getDecorView()));
				((android.app.AlertDialog) hello).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			int[] tabs = { R.id.pddLayout, R.id.penLayout, R.id.infoLayout, R.id.mapLayout, R.id.wallLayout };
			main.findViewById(tabs[Integer.getInteger("tab", 0)]).performClick();
			ViewPager pager = main.findViewById(R.id.pager);
			// the places and news tabs fill from the backend
			Device.waitFor(() -> !Device.loading(Device.currentPage(pager)));
			StringBuilder words = new StringBuilder();
			for (int i = 0; i < tabs.length; i++) {
				String word = Device.text(main.findViewById(tabs[i]));
				words.append(i == Device.selectedTab(main) ? "[" + word + "]" : word).append("  ");
			}
			System.out.println("Header: " + Device.text((android.view.View) main.findViewById(R.id.logo).getParent()));
			System.out.println("Tabs: " + words);
			System.out.println("Open tab:");
			print(Device.currentPage(pager));
		} finally {
			backend.stop();
		}
	}

	private static void print(android.view.View view) {
		if (view instanceof android.widget.Spinner) {
			System.out.println("  " + Device.text(((android.widget.Spinner) view).getSelectedView()));
		} else if (view instanceof AdapterView) {
			ListAdapter rows = (ListAdapter) ((AdapterView<?>) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++)
				System.out.println("  - " + Device.text(rows.getView(i, null, (AdapterView<?>) view)));
		} else if (view instanceof android.view.ViewGroup && view.getVisibility() == android.view.View.VISIBLE) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				print(((android.view.ViewGroup) view).getChildAt(i));
		} else if (Device.text(view).length() > 0) {
			System.out.println("  " + Device.text(view));
		}
	}
}
