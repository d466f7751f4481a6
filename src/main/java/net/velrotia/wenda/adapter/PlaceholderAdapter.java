/*
 * Supplies a constant three rows, each a plain inflation of the same placeholder layout with no
 * data bound to it, whatever list the constructor receives. Item and id are both the row position.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;

public class PlaceholderAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PlaceholderAdapter(Context context, List list) {
		this.items = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is fixed, so the list shows three rows however many elements the stored list
		// holds.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaceholderViewHolder holder = null;
		// Recycled rows are returned unchanged, while a new row gets an empty holder as its tag.
		if (convertView == null) {
			holder = new PlaceholderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.placeholder_item, parent, false);
			convertView.setTag(holder);
		} else {
			holder = (PlaceholderViewHolder) convertView.getTag();
		}
		return convertView;
	}

	private static class PlaceholderViewHolder {
		private TextView titleView;
		private Button actionButton;
	}
}
