/*
 * Backs the news list: holds Post objects, binds each to an item row with its title, description
 * and a downloaded image, and starts a PostsWebDownloader for the next page when the row two
 * before the end of a full page is drawn. New posts arrive through addPost or updateData, and both
 * notify the list. It also wires the banner header to open a link after logging an analytics page
 * view.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {

	private Context activity;
	ArrayList<Post> data;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;
	public ImageDownloader downloader; 
	RelativeLayout refreshLayout;
	View loading;
	LinearLayout headerView;
	/** The post count at which the next page was asked for, so a row drawn again asks no more. */
	private int requestedAt;

	public LazyAdapter(Context cxt,RelativeLayout refreshLayout, View loading,LinearLayout headerView) {
		activity = cxt;
		data = new ArrayList<Post>();
		downloader=new ImageDownloader(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.refreshLayout = refreshLayout;
		this.loading = loading;
		this.headerView = headerView;

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index itself, not a Post; callers read posts through getData.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	public ArrayList<Post> getData(){
		return data;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		Post post = data.get(position);
		
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.item, null);

		TextView title = (TextView) vi.findViewById(R.id.titleLazy);
		ImageView image = (ImageView) vi.findViewById(R.id.image); 
		TextView descr = (TextView) vi.findViewById(R.id.descr);
		title.setText(post.getTitle());
		// Setting all values in listview
		downloader.download(post.getImg(), image);
		descr.setText(post.getDescription());	
		
		// near the end of a full page, load the next page of posts
		position = position+2;
		// Example with LIMIT 10 and 10 posts: drawing row 8 gives 10, a multiple of 10 equal to
		// the size, so start=10 is requested; drawing row 8 again matches requestedAt and asks
		// nothing. A short last page leaves the size off a multiple of 10, so paging stops.
		if(position%MainPagerAdapter.LIMIT==0 && position==data.size() && position!=requestedAt){
			requestedAt = position;
			PostsWebDownloader pwb = new PostsWebDownloader(this,refreshLayout, loading);
			pwb.execute(MainPagerAdapter.postsURL + "?start=" + getCount()+"&limit="+MainPagerAdapter.LIMIT);
		}
		return vi;
	}

@Override
public void unregisterDataSetObserver(DataSetObserver observer) {
	// A null observer is skipped because the platform's observable rejects null with an exception.
	if (observer != null) {
		super.unregisterDataSetObserver(observer);
	}
}
public void addPost(Post post){
	data.add(post);
	notifyDataSetChanged();
}
public void updateData(ArrayList<Post> newData){
	// Replaces the list reference, so a list obtained earlier from getData no longer reflects the
	// adapter.
	data=newData;
	notifyDataSetChanged();
}
public void setHeaderView(final String link,String img){
	downloader.download(img, (ImageView) headerView.findViewById(R.id.advImage));
	headerView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker
					.getInstance();
			tracker.startNewSession("UA-00000000-0",
					activity);
			tracker.trackPageView("/ADV clicked");
			tracker.dispatch();
			tracker.stopSession();
			Intent viewPageIntent = new Intent(Intent.ACTION_VIEW);

			Uri linkuri = Uri.parse(link);
			viewPageIntent.setData(linkuri);
			// NEW_TASK lets startActivity run from the stored Context, which need not be an
			// Activity.
			viewPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(viewPageIntent);
		}
	});
}
}
