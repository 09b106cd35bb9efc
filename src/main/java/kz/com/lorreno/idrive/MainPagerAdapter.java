/*
 * Builds the main pager pages from the tab list: pages 0 to 2 list rows from a database table,
 * page 3 lists map categories for the chosen city, page 4 shows paged news posts under a banner
 * header, and any later index shows a placeholder. The maps and news adapters are kept in fields
 * so their data survives a page being destroyed and rebuilt, though destroying page 4 drops the
 * news adapter. When offline, the map page falls back to stored categories and the news page to an
 * error layout. The city index kept in shared preferences picks the code sent with map requests.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MainPagerAdapter extends PagerAdapter {
	ArrayList<View> tabs;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Static, so every adapter instance shares the data source passed to the latest constructor.
	 */
	static DBDataSource dataSource;
	MapsListAdapter mapsAdapter;
	LazyAdapter lazAdapter;
	public static final String mapsURL="http://autoportal.example/xml/places.php";
	public static final String postsURL="http://www.autoportal.example/xml/posts.php";
	/**
	 * Also the page size LazyAdapter uses to decide when to request the next page.
	 */
	public static final int LIMIT=10;//number of items on page of posts

	public MainPagerAdapter(Context context, ArrayList<View> tabs,
			DBDataSource dataSource) {
		this.context = context;
		this.tabs = tabs;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MainPagerAdapter.dataSource = dataSource;
	}

	@Override
	public int getCount() {

		return tabs.size();
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {

		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	@Override
	public Object instantiateItem(View collection, int position) {
        LinearLayout vi=null;
		// Each page is added at index 0 of the pager and the same view is returned, since
		// isViewFromObject matches views by identity; the map and news builders may return an
		// error layout in place of the inflated one.
		if (position < 3) {
			vi = (LinearLayout) inflater.inflate(
					R.layout.lists_layouts, null);
			LinearLayout layout = DataBaseListView(vi,
					position);
			((ViewPager) collection).addView(layout, 0);
			vi=layout;
		} else {
			switch (position) {
			case 3:
				vi = (LinearLayout) inflater.inflate(
						R.layout.map_list_view, null);
				LinearLayout layout = mapslistView(vi);
				((ViewPager) collection).addView(layout, 0);
				vi=layout;
				break;
				case 4:
				vi = (LinearLayout) inflater.inflate(
						R.layout.news_layout, null);
				layout = (LinearLayout) newsView(vi);
				((ViewPager) collection).addView(layout, 0);
				vi=layout;
				break;

			// Reached only when the tab list holds more than five views.
			default:
				layout=new LinearLayout(context);
				TextView text = new TextView(context);
				layout.setGravity(Gravity.CENTER);
				text.setText("В разработке");
				layout.addView(text);
				((ViewPager) collection).addView(layout, 0);
				vi=layout;
				break;
			}
		}
	
    	return vi;
	}

	private LinearLayout DataBaseListView(LinearLayout vi, final int tab) {
		String table = null;
		// Positions 0, 1 and 2 map to the rules, penalty and info tables; any other tab also reads
		// the info table.
		switch (tab) {
		case 0:
			table = DataBaseHelper.TABLE_RULES;
			break;

		case 1:
			table = DataBaseHelper.TABLE_PENALTY;
			break;
		case 2:
			table = DataBaseHelper.TABLE_INFO;
			break;
		default:
			table = DataBaseHelper.TABLE_INFO;
			break;
		}
		ArrayList<Datas> data = dataSource.getData(table);
		ListView listView = (ListView) vi.findViewById(R.id.listView);
		final PDDListAdapter adapter = new PDDListAdapter(data, context);
		listView.setAdapter(adapter);
		// The final tab is captured so each list reports its own page to ViewActivity.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				tablesElementClicked(position, adapter, tab);
			}

		});

		return vi;
	}

	private void tablesElementClicked(int position, PDDListAdapter adapter,
			int tab) {
		Intent intent = new Intent(context, ViewActivity.class);

		String data = ((Datas) adapter.getItem(position)).getText();
		intent.putExtra("Data", data);
		intent.putExtra("tab", tab);
		intent.putExtra("pos", position);// номер элемента
		context.startActivity(intent);
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		// Dropping the news adapter means the next visit to page 4 builds a new one and reloads
		// from the first page; the maps adapter is kept.
		if(position==4){
			lazAdapter=null;
		}
		((ViewPager) collection).removeView((LinearLayout) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	private LinearLayout mapslistView(LinearLayout vi){
		ListView list = (ListView) vi.findViewById(R.id.mapsListView);
		RelativeLayout refreshLayout=(RelativeLayout)vi.findViewById(R.id.refresh);
		View loading = vi.findViewById(R.id.mapDownloadLayout);
		// The spinner is set up on every build, even when the page ends up replaced by the error
		// layout.
		chooseCity((Spinner)vi.findViewById(R.id.cityChooser), list, refreshLayout, loading);
		
		if (isInternetAvailable(context)) {
			
			// The adapter is created once and reused on later builds of this page.
			if(mapsAdapter==null){
				loading.setVisibility(View.VISIBLE);
				mapsAdapter=new MapsListAdapter(context,refreshLayout,loading);
				
				// categoriesValid(true) may stamp a new refresh time and return false, which sends
				// this branch to a fresh download.
				if(categoriesValid(true)){
					HashMap<Integer,Categories> array=MapsStorage.getCategories(context);
					loading.setVisibility(View.GONE);
					Set<Integer> keyset=array.keySet();
					for(Integer i:keyset){
						mapsAdapter.addPost(array.get(i));
					}	
				}else{
					MapsPointsWebDownloader download=new MapsPointsWebDownloader(context,mapsAdapter,refreshLayout,loading);
					// The stored city index picks a code from cities_indexes; with no stored city,
					// index 0 is used.
					download.execute( mapsURL+"?city="+
					context.getResources().getStringArray(R.array.cities_indexes)
					[context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getInt("city", 0)]);
				}
				
			}
			list.setAdapter(mapsAdapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					mapElementClicked(position);

				}

			});
			View refreshbtn = refreshLayout.findViewById(R.id.refreshButton);
			refreshbtn.setOnClickListener(new placesClickListener(context, mapsAdapter, refreshLayout, loading, 0));
		} else {
			// Offline, stored categories are used when any exist; otherwise the whole page becomes
			// the error layout.
			if(categoriesValid(false)){
				if(mapsAdapter==null){
					loading.setVisibility(View.VISIBLE);
					mapsAdapter=new MapsListAdapter(context,refreshLayout,loading);
					HashMap<Integer,Categories> array=MapsStorage.getCategories(context);
					loading.setVisibility(View.GONE);
					Set<Integer> keyset=array.keySet();
					for(Integer i:keyset){
						mapsAdapter.addPost(array.get(i));
					}
				}
				list.setAdapter(mapsAdapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						mapElementClicked(position);

					}

				});
				
			}else vi=(LinearLayout) inflater.inflate(R.layout.error, null);
		}
		return vi;	
	}
	/**
	 * Открывает карту с выбранной категорией
	 * @param position
	 */
	
	protected void mapElementClicked(int position) {
		Intent mapIntent=new Intent(context, IDriveMap.class);
		// Reads the mapsAdapter field at click time, so after a city change the position indexes
		// the new adapter's list.
		mapIntent.putExtra("catId", mapsAdapter.getData().get(position).getId());
		context.startActivity(mapIntent);
		
	}

	private boolean categoriesValid(boolean isInternet) {
		boolean valid=false;
		// A missing stamp reads as 0, so the first online check counts as expired.
		long lastMod=context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getLong("LastMapModif", 0);
		//если прошло более 30 дней и интернет доступен-загрузи нов данные
		
		if(System.currentTimeMillis()- lastMod > 2592000000L & isInternet){
			// Online and more than 30 days since the stamp, the stamp moves to now and false is
			// returned so the caller downloads; offline, the stamp never moves and only stored
			// categories count. Example: a stamp of 0 online gives false after stamping; a stamp
			// one day old gives true if storage holds any category.
			context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).edit().putLong("LastMapModif",System.currentTimeMillis()).commit();
		}else{
			HashMap<Integer, Categories> array = MapsStorage.getCategories(context);
			if(array.size() >0){valid=true; }
		}
		return valid;
		
		
		
	}
	private void chooseCity(Spinner spinner,final ListView list,final RelativeLayout refreshLayout, final View loading) {
		int position=context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getInt("city", 0);
		// The selection is set before the listener is attached, and the listener acts only when
		// the picked index differs from the stored one, so the initial selection callback causes
		// no reload.
		spinner.setSelection(position);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(position!=context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getInt("city", 0)){
					context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).edit().putInt("city", position).commit();
					refreshLayout.setVisibility(View.GONE);
					loading.setVisibility(View.VISIBLE);
					// A new adapter replaces the field, so map clicks and the rebound refresh
					// button use the new city's data.
					mapsAdapter =new MapsListAdapter(context,refreshLayout,loading);
					MapsPointsWebDownloader download=new MapsPointsWebDownloader(context,mapsAdapter,refreshLayout,loading);
					download.execute(mapsURL+"?city="+
					context.getResources().getStringArray(R.array.cities_indexes)[context.getSharedPreferences(MainActivity.SHPREF, Context.MODE_PRIVATE).getInt("city", 0)]);
					list.setAdapter(mapsAdapter);
					refreshLayout.findViewById(R.id.refreshButton).setOnClickListener(new placesClickListener(context, mapsAdapter, refreshLayout, loading, 0));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		
	}

	private Object newsView(LinearLayout layout){
		ListView list;
		View view=layout;
		RelativeLayout refreshLayout=(RelativeLayout)layout.findViewById(R.id.refresh);
		final View loading = layout.findViewById(R.id.newsDownloadLayout);
		list = (ListView) layout.findViewById(R.id.newsListView);	
		LinearLayout headerView = (LinearLayout) inflater
				.inflate(R.layout.adv_view, null);
		if (isInternetAvailable(context)) {
			if(lazAdapter==null){
				loading.setVisibility(View.VISIBLE);
				lazAdapter = new LazyAdapter(context,refreshLayout,loading,headerView);			
				PostsWebDownloader pwb = new PostsWebDownloader(lazAdapter,refreshLayout, loading);
				// The first page request uses start=0, the size of the new adapter.
				pwb.execute(postsURL + "?start=" + lazAdapter.getCount()+"&limit="+LIMIT);
			}
			// One listener serves both the refresh button and the footer more button.
			refreshClickListener rcl = new refreshClickListener(lazAdapter, refreshLayout, loading, LIMIT);
			refreshLayout.findViewById(R.id.refreshButton).setOnClickListener(rcl);
			View moreButton = inflater.inflate(
					R.layout.more_button, null);
			moreButton.setOnClickListener(rcl);

			// Footer and header are added before setAdapter, as older ListView versions require.
			list.addFooterView(moreButton);
			list.addHeaderView(headerView);
				list.setAdapter(lazAdapter);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					Intent viewPageIntent = new Intent(Intent.ACTION_VIEW);

					// the header view takes the first list position; it opens the banner's own link
					if (position == 0)
						return;
					// The header shifts rows by one: list position 1 is post 0.
					Uri link = Uri
							.parse(lazAdapter
									.getData().get(position - 1).getLink());
					viewPageIntent.setData(link);
					viewPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(viewPageIntent);
				}
			});

		} else {
			// Offline, the news list is replaced by the error layout and no adapter is created.
			view=inflater.inflate(R.layout.error, null);
		}
		return view;
	}
	private static boolean isInternetAvailable(Context cxt) {
		ConnectivityManager connMgr = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
