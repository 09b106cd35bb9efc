package kz.com.lorreno.idrive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
		Backend backend = Device.backend();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Device.waitFor(() -> true);
			Dialog hello = ShadowDialog.getLatestDialog();
			if (hello != null && hello.isShowing()) {
				System.out.println("Dialog: " + Device.text(hello.getWindow().getDecorView()));
				((AlertDialog) hello).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			int[] tabs = { R.id.pddLayout, R.id.penLayout, R.id.infoLayout, R.id.mapLayout, R.id.wallLayout };
			View page = Device.openTab(main, tabs[Integer.getInteger("tab", 0)]);
			// the places and news tabs fill from the backend
			Device.waitFor(() -> !Device.loading(page));
			StringBuilder words = new StringBuilder();
			for (int i = 0; i < tabs.length; i++) {
				String word = Device.text(main.findViewById(tabs[i]));
				words.append(i == Device.selectedTab(main) ? "[" + word + "]" : word).append("  ");
			}
			System.out.println("Header: " + Device.text((View) main.findViewById(R.id.logo).getParent()));
			System.out.println("Tabs: " + words);
			System.out.println("Open tab:");
			print(page);
		} finally {
			backend.stop();
		}
	}

	private static void print(View view) {
		if (view instanceof Spinner) {
			System.out.println("  " + Device.text(((Spinner) view).getSelectedView()));
		} else if (view instanceof AdapterView) {
			ListAdapter rows = (ListAdapter) ((AdapterView<?>) view).getAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				String row = Device.text(rows.getView(i, null, (AdapterView<?>) view));
				if (row.length() > 0)
					System.out.println("  - " + row);
			}
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else if (Device.text(view).length() > 0) {
			System.out.println("  " + Device.text(view));
		}
	}
}
