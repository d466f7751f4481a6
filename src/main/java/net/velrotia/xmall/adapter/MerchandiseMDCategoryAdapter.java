/*
 * Drives an expandable filter list for one product attribute: each group is one of the attribute's
 * values, and its children come from that value's child list. A map shared with the caller holds
 * the chosen value id under the attribute id in key. Group and child views read that entry to
 * decide which tick mark shows. editData switches the adapter to another attribute and redraws,
 * after which getKey and getAttr report that attribute.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class MerchandiseMDCategoryAdapter extends BaseExpandableListAdapter {

	private List<MerchandiselistVO.AttValueList> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Owned by the caller and only read here. The entry under key is read as a String value id,
	 * and null or empty means nothing is chosen.
	 */
	private Map<String, Object> map;
	private String key;
	private String numString;
	private MerchandiselistVO.Attributelist attributelist;

	public MerchandiseMDCategoryAdapter(Context context,
										MerchandiselistVO.Attributelist data, Map<String, Object> map) {
		// The list object from data is kept until editData replaces it with a copy of another
		// attribute's list.
		this.data = data.getAttValueList();
		this.context = context;
		key = data.getAttributeId();
		inflater = LayoutInflater.from(this.context);
		this.map = map;
		this.attributelist = data;
	}


	/**
	 * Shared by group and child rows: group rows fill nameText, menuImg and selectImg, while child
	 * rows fill type_title_text and selectImg.
	 */
	private static class ViewHolder {
		private TextView type_title_text;
		private ImageView menuImg;
		private ImageView selectImg;
		TextView nameText;
		TextView modelNameText;
		TextView productNumText;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A value with no child list counts as having zero children instead of failing on null.
		return data.get(groupPosition).getChildBizList() != null ? data.get(groupPosition).getChildBizList().size() : 0;
	}

	@Override
	public MerchandiselistVO.AttValueList getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public MerchandiselistVO.AttValueList getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getChildBizList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds reports false, so ids follow slots rather than
		// attribute values.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_merchandise_category_head,
					parent, false);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
			holder.menuImg = (ImageView) convertView.findViewById(R.id.menuImg);
			holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MerchandiselistVO.AttValueList group = getGroup(groupPosition);
		holder.nameText.setText(group.getAttValueName());

		// Only the first group can carry the tick for no choice, and it shows when the map holds
		// nothing for this attribute. For example, a map with no entry for key ticks group 0 and
		// no other group.
		if (groupPosition == 0) {
			if (TextUtils.isEmpty((String) map.get(key))) {
				holder.selectImg.setVisibility(View.VISIBLE);
			} else {
				holder.selectImg.setVisibility(View.GONE);
			}
		} else {
			holder.selectImg.setVisibility(View.GONE);
		}


		// The arrow rules run in order and later ones win. The arrow is hidden for an empty value
		// id and shown for a non-empty one. It is forced shown when key is brand, and forced
		// hidden for a group named by the literal label. Example: key brand with that label as the
		// name ends hidden.
		if (TextUtils.isEmpty(group.getAttValueId())) {
			holder.menuImg.setVisibility(View.GONE);
		} else {
			holder.menuImg.setVisibility(View.VISIBLE);
		}

		if (key.equals("brand")) {
			holder.menuImg.setVisibility(View.VISIBLE);
		}

		if (group.getAttValueName().equals("全部")) {
			holder.menuImg.setVisibility(View.GONE);
		}

		// The arrow image is set even when the arrow is hidden, so it is already correct if a
		// later bind shows it.
		if (isExpanded) {
			holder.menuImg.setImageResource(R.drawable.bg_arrow_top);
		} else {
			holder.menuImg.setImageResource(R.drawable.bg_arrow_bottom);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_menudrawer_category_item, parent, false);

			holder.type_title_text = (TextView) convertView.findViewById(R.id.type_title_text);
			holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MerchandiselistVO.AttValueList child = getChild(groupPosition, childPosition);

		holder.type_title_text.setText(child.getAttValueName());

		// A child gets the tick only when its value id equals the chosen id in the map; a null
		// entry ticks no child.
		if (map.get(key) != null && map.get(key).equals(child.getAttValueId())) {
			holder.selectImg.setVisibility(View.VISIBLE);
		} else {
			holder.selectImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Replaces the list with a copy of the new values and switches key, so ticks are then read
	 * for the new attribute.
	 */
	public void editData(MerchandiselistVO.Attributelist data) {
		this.data = new ArrayList<>(data.getAttValueList());
		key = data.getAttributeId();
		this.attributelist = data;
		notifyDataSetChanged();
	}
	public String getKey() {
		return key;
	}

	public MerchandiselistVO.Attributelist getAttr() {
		return attributelist;
	}
}
