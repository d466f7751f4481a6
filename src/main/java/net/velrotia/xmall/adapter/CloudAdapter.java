/*
 * Fills a grid or list with module tiles, each built from a map holding an icon resource id and a
 * label text. A null entry in the list gives an empty cell that still takes up its space. Row
 * views are reused through a holder stored in the view tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;

public class CloudAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each non-null map needs an Integer under "iconImg" and a String under "moduleText".
	 */
	private List<Map<String, Object>> data;
	
	public class HolerView {
		private ImageView iconImg;
		private TextView moduleText;
	}
	
	public CloudAdapter(Context context, List<Map<String, Object>> data ) {
		this.data = data;
		this.context = context;
	}
	

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = null;
		HolerView holerView;
		if (convertView == null) {
			holerView = new HolerView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_layout, parent, false);
			holerView.iconImg = (ImageView) convertView.findViewById(R.id.iconImg);
			holerView.moduleText = (TextView) convertView.findViewById(R.id.moduleText);
			convertView.setTag(holerView);
		} else {
			holerView = (HolerView) convertView.getTag();
		}
		map = data.get(position);
		// INVISIBLE, unlike GONE, keeps the cell's size, so a null entry leaves a blank gap.
		if (map != null) {
			// A missing "iconImg" key fails when the null is unboxed, and a value of another type
			// fails the cast.
			holerView.iconImg.setImageResource((Integer) map.get("iconImg"));
			holerView.moduleText.setText((String) map.get("moduleText"));
			// Visibility is restored because a recycled view may have been hidden by an earlier
			// null entry.
			holerView.iconImg.setVisibility(View.VISIBLE);
			holerView.moduleText.setVisibility(View.VISIBLE);
		} else {
			holerView.iconImg.setVisibility(View.INVISIBLE);
			holerView.moduleText.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
}
