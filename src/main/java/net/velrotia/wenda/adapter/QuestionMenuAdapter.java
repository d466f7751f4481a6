/*
 * Shows a list of menu entries, each row an icon drawn from a resource id and a title taken from a
 * QuestionMenuVO. getView reuses a tagged holder for recycled rows and rebinds both fields on each
 * call. getMenuItem and getMenuItems give callers access to the entries behind the rows.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.QuestionMenuVO;

public class QuestionMenuAdapter extends BaseAdapter{
	private Context context;
	private List<QuestionMenuVO> menuItems;

	public QuestionMenuAdapter(Context context, List<QuestionMenuVO> menuItems) {
		this.menuItems = menuItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	public QuestionMenuVO getMenuItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder = null;
		// Only a new row is inflated and looked up; a recycled one brings its holder in the tag.
		if(convertView == null){
			holder = new MenuItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.question_menu_item, parent, false);
			holder.iconView = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.menu_title);
			convertView.setTag(holder);
		}else{
			holder = (MenuItemViewHolder) convertView.getTag();
		}

		QuestionMenuVO item = menuItems.get(position);
		// getImg is used as a drawable resource id, not as an image URL.
		holder.iconView.setImageResource(item.getImg());
		holder.titleView.setText(item.getTitle());
		return convertView;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made to it alter the rows once
	 * the adapter is notified.
	 */
	public List<QuestionMenuVO> getMenuItems(){
		return menuItems;
	}

	private static class MenuItemViewHolder{
		private ImageView iconView;
		private TextView titleView;
	}
}
