/*
 * Shows the values of one product attribute as a flat list with a tick on the chosen value. The
 * chosen value id is read from a caller-owned map under the attribute id held in key. editData
 * switches to another attribute's values and key, then redraws.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class MerchandiseMDItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<MerchandiselistVO.AttValueList> cList;
	private int index;
	private Map<String, Object> map;
	private String key;
	private String attributeName="";


	public MerchandiseMDItemAdapter(Context context,
									MerchandiselistVO.Attributelist cList, int index,
									Map<String, Object> map) {
		this.mContext = context;
		// The list object from the given Attributelist is kept, and editData replaces it with the
		// new attribute's list.
		this.cList = cList.getAttValueList();
		this.index = index;
		this.map = map;
		key = cList.getAttributeId();
	}

	@Override
	public int getCount() {
		return cList.size();
	}

	@Override
	public MerchandiselistVO.AttValueList getItem(int position) {
		return cList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menudrawer_item, null);
			holder.type_title_text = (TextView) convertView.findViewById(R.id.type_title_text);
			holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerchandiselistVO.AttValueList productList = cList.get(position);
		holder.type_title_text.setText(cList.get(position).getAttValueName());

		// Tick rule, in order: first the row whose value id equals the map entry. If the entry is
		// null or empty, row 0 stands for no choice. Otherwise no row is ticked. Example: entry v2
		// ticks only the row with id v2, and an empty entry ticks just the first row.
		if (map.get(key) != null && map.get(key).equals(productList.getAttValueId())) {
			holder.selectImg.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty((String) map.get(key))) {
			if (position == 0) {
				holder.selectImg.setVisibility(View.VISIBLE);
			} else {
				holder.selectImg.setVisibility(View.GONE);
			}
		} else {
			holder.selectImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void editData(MerchandiselistVO.Attributelist data) {
		// Keeps the new attribute's list by reference, unlike the category adapter, which copies
		// it.
		this.cList = data.getAttValueList();
		key = data.getAttributeId();
		attributeName = data.getAttributeName();
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView type_title_text;
		private ImageView selectImg;
	}


	/**
	 * Returns the attribute id currently used to read the selection from the map.
	 */
	public String getKey() {
		return key;
	}
}
