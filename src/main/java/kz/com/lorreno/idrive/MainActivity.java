/*
 * Hosts the main screen: five tab buttons drive a ViewPager whose pages MainPagerAdapter builds,
 * and the logo and search buttons open the map and search screens. onCreate opens the shared
 * database and builds the tabs. It then checks the app version before reading the isFirst flag, so
 * an update shows the hello dialog, and runs a weekly database version check when online. Pager,
 * adapter, listeners and the page index are static and outlive the activity; the database is
 * reopened in onResume and closed on pause, back and destroy.
 */
package kz.com.lorreno.idrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static fields outlive this activity instance; the pager adapter is built anew for each
	 * activity, as its pages use the activity's context.
	 */
	static DBDataSource dataSource;
	private static ViewPager pager;
	private static MainPagerAdapter adapter;
	private static TabClickListener clickListener;
	private static GoogleAnalyticsTracker tracker;
	/**
	 * Page shown when the tabs are rebuilt; read by setCurrentItem in generateTabsSwipeView.
	 */
	public static int position;
	private static Drawable selected;
	private static Drawable unSelected;
	private static iDriveOnPageChangeListener onPageChangeListener;
	public static final String SHPREF = "iDrive_pref";
	public static final String DBLASTCHECK = "lastCheckedDB";// время последней
																// проверки
																// версии
																// Database

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		findViewById(R.id.searchbutton).setOnClickListener(this);
		findViewById(R.id.logo).setOnClickListener(this);
		dataSource = DBDataSource.getInstance(this);
		dataSource.open();
		generateTabsSwipeView(this);
		// проверка версии приложениня и появление сообщения о том что это
		// обновление
		checkVersion();
		// Runs after checkVersion, so a version change has already set isFirst and the database
		// check is skipped on that launch.
		checkDBVersion(this);
		SharedPreferences sp = getSharedPreferences(SHPREF, Context.MODE_PRIVATE);
		boolean isFirst = sp.getBoolean("isFirst", true);
		if (isFirst) {
			showUpdateMessage(this);
		}
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", this);
		tracker.trackPageView("/Main");

	}

	private void checkDBVersion(Context context) {
		// Used as the phone's database version when none is stored under DBVersion.
		String currentPackageDBVersion = "1371538259";// версия базы данных
														// устанавливаемой
														// вместе с пакетом
		SharedPreferences sp = context.getSharedPreferences(SHPREF,
				Context.MODE_PRIVATE);
		long currentTime = System.currentTimeMillis();
		long lastModified = sp.getLong(DBLASTCHECK, 0);
		// проверяем наличие интернета, что бы сравнить версии
		boolean online = isInternetAvailable(context);
		boolean isFirst = sp.getBoolean("isFirst", true);
		// The check runs only when this is not a first launch after install or update and a
		// network is connected.
		if (!isFirst & online) {
			if (currentTime - lastModified > 604800000) {// запускаем поиск раз в
														// неделю
				sp.edit().putLong(DBLASTCHECK, currentTime).commit();
				String phoneDBVersion = getSharedPreferences(SHPREF,
						Context.MODE_PRIVATE).getString("DBVersion",
						currentPackageDBVersion);
				CheckDB checkDB = new CheckDB(this, sp);
				checkDB.execute(phoneDBVersion);// сравниваем версии базы
			}
		}
	}

	/**
	 * Logs only page index 4 as the wall view; tracker is set in onCreate, so this must not run
	 * before it.
	 */
	public static void catchAnalytics(int pos) {
		if (pos == 4) {
			tracker.trackPageView("/Wall");
			tracker.dispatch();
		}

	}

	@Override
	public void onBackPressed() {
		// Clearing the static adapter makes the next onCreate build a new one instead of reusing
		// it.
		adapter = null;
		dataSource.close();
		finish();
	}

	@Override
	protected void onPause() {
		if (dataSource != null)
			dataSource.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (dataSource != null)
			dataSource.open();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		dataSource.close();
		// Sends queued hits before the session ends.
		tracker.dispatch();
		tracker.stopSession();
		super.onDestroy();
	}

	private void showUpdateMessage(Activity context) {
		HelloDialogBuilder helloDialogBuilder = new HelloDialogBuilder();

		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		helloDialogBuilder.show(fm, "Hello");

	}

	private void checkVersion() {
		SharedPreferences sp = getSharedPreferences(SHPREF, Context.MODE_PRIVATE);
		String currentVersion = "";
		try {
			currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
			Log.v(toString(), e.getMessage());
		}
		// A fresh install reads the default 1.0, so any other current version name sets isFirst
		// and is stored as the new version.
		String version = sp.getString("version", "1.0");
		if (!currentVersion.equals(version)) {

			sp.edit().putBoolean("isFirst", true).commit();
			sp.edit().putString("version", currentVersion).commit();
		}
	}

	private static void generateTabsSwipeView(Activity activity) {
		// Drawables are loaded first because generateTabs paints every button with them.
		selected = activity.getResources().getDrawable(
				R.drawable.tab_bg_selected);
		unSelected = activity.getResources().getDrawable(
				R.drawable.tab_bg_unselected);
		ArrayList<View> menuButtons = generateTabs(activity);
		// An adapter is reused only for the same activity instance, since its pages inflate views
		// with that context; after recreation a new one is built.
		if (adapter == null || adapter.context != activity)
			adapter = new MainPagerAdapter(activity, menuButtons, dataSource);

		pager = (ViewPager) activity.findViewById(R.id.pager);

		// Listeners are rebuilt each time because they hold this activity's pager and buttons.
		clickListener = new TabClickListener(pager, menuButtons, selected,
				unSelected);

		for (View x : menuButtons)
			x.setOnClickListener(clickListener);

		onPageChangeListener = new iDriveOnPageChangeListener(menuButtons,
				unSelected, selected);
		pager.setOnPageChangeListener(onPageChangeListener);
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
	}

	private static ArrayList<View> generateTabs(Activity activity) {
		ArrayList<View> buttons = new ArrayList<View>();
		// Button order matches the pager pages 0 to 4.
		buttons.add(activity.findViewById(R.id.pddLayout));
		buttons.add(activity.findViewById(R.id.penLayout));
		buttons.add(activity.findViewById(R.id.infoLayout));
		buttons.add(activity.findViewById(R.id.mapLayout));
		buttons.add(activity.findViewById(R.id.wallLayout));
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setBackgroundDrawable(unSelected);
		}
		buttons.get(0).setBackgroundDrawable(selected);
		return buttons;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logo:
			startActivity(new Intent(this, IDriveMap.class));
			break;
		case R.id.searchbutton:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		}

	}
	private static boolean isInternetAvailable(Context cxt) {
		ConnectivityManager connMgr = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
