package kz.com.lorreno.idrive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = a.findViewById(R.id.pager);
		System.out.println("children " + pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView l = pager.getChildAt(i).findViewById(R.id.listView);
			System.out.println("list " + (l == null ? null : l.getAdapter().getCount()));
		}
	}
}
