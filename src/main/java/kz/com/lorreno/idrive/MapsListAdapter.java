/*
 * Adapts a growing list of Categories to rows of map_list_item and shows only each category's
 * title. Recycled row views are reused, and categories are appended one at a time through addPost,
 * which redraws the list.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of place categories, each showing its title.
 */
public class MapsListAdapter extends BaseAdapter {
	ArrayList<Categories> data;
	private LayoutInflater inflater;

	public MapsListAdapter(Context cxt, RelativeLayout refreshLayout, View loading) {
		data = new ArrayList<Categories>();
		inflater = LayoutInflater.from(cxt);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id, so ids shift when the list changes.
		return position;
	}

	/**
	 * Returns the live list, so changes made through it reach the screen only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Categories> getData() {
		return data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; only a missing one is inflated, without attaching it to
		// the parent.
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.map_list_item, parent, false);
		((TextView) vi.findViewById(R.id.title)).setText(data.get(position).getTitle());
		return vi;
	}

	public void addPost(Categories category) {
		data.add(category);
		notifyDataSetChanged();
	}
}
