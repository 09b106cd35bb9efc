/*
 * Refresh button for a paged posts list. The click hides the refresh layout and asks
 * PostsWebDownloader for the next page, filling the adapter and using the loading view.
 */
package kz.com.lorreno.idrive;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

class refreshClickListener implements View.OnClickListener {
	protected BaseAdapter adapter;
	private int limit;
	RelativeLayout refreshLayout;
	View loading;
	public refreshClickListener(BaseAdapter adapter,
			RelativeLayout refreshLayout,  View loading, int limit) {

		this.adapter=adapter;
		this.limit = limit;
		this.refreshLayout = refreshLayout;
		this.loading=loading;
		
	}
	
	@Override
	public void onClick(View v) {
		refreshLayout.setVisibility(View.GONE);
		// The page starts at the adapter's current item count, so each request continues after the
		// items already loaded. For example, with 20 items and limit 10 the request asks for
		// start=20&limit=10. The adapter must be a LazyAdapter.
		new PostsWebDownloader((LazyAdapter)adapter, refreshLayout, loading).execute("http://www.backend.example/xml/posts.php?start="+adapter.getCount()+"&limit="+limit);
	}
	
}
