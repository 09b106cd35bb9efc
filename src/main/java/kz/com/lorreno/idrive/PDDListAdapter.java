/*
 * Adapts a list of Datas to rows of the list layout, each showing its title. updateData swaps in a
 * whole new list and redraws.
 */
package kz.com.lorreno.idrive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of database entries, each showing its title.
 */
public class PDDListAdapter extends BaseAdapter {
	private ArrayList<Datas> data;
	private LayoutInflater inflater;

	public PDDListAdapter(ArrayList<Datas> data, Context context) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.data = data != null ? data : new ArrayList<Datas>();
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.list, parent, false);
		((TextView) vi.findViewById(R.id.TITLE)).setText(data.get(position).getTitle());
		return vi;
	}

	public void updateData(ArrayList<Datas> newData) {
		// The new list is taken as given, not copied, and the view is told to redraw from it.
		data = newData;
		notifyDataSetChanged();
	}
}
