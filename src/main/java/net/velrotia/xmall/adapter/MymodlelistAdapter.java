/*
 * Fills a fixed five-row menu from two parallel arrays of string and icon resource ids, one row
 * per index. Two rows also show a detail text: one shows the sale name given to the constructor,
 * the other a phone string resource.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrotia.xmall.R;

public class MymodlelistAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
    /**
     * Row titles, in the same order as LIST_ICON. Both arrays must keep the same length, because
     * getCount uses this one and getView indexes both by position.
     */
    private static final int[] LIST_name = { R.string.my_address, R.string.my_repairfield,
			R.string.my_pontsale, R.string.my_customerphone,
			R.string.my_feedback };
    private static final int[] LIST_ICON = { R.drawable.address_icon,
			R.drawable.repairfield_icon, R.drawable.sale_icon, R.drawable.phone_icon,
			R.drawable.customerquestion_icon };
	public static HashMap<Integer, Boolean> isSelected;
	public static HashMap<Integer, Boolean> isSelectedCount = new HashMap<>();
	public static List<String> isSelectedName = new ArrayList<>();
	String salename = "";

	public MymodlelistAdapter(Context context, String salename) {
		this.context = context;
		this.salename = salename;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return LIST_name.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string resource id as an Integer, not the text itself.
		return LIST_name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.inculd_my_list, null);
			holder.img_assort = (ImageView) convertView.findViewById(R.id.assort_imageView_icon);
			holder.tv_assort = (TextView) convertView.findViewById(R.id.tv_my_assortname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_mycontent);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_assort.setText(LIST_name[position]);
		// Position 2 shows the sale name passed in and position 3 the sale_phone string. Every
		// other row hides the detail text, which also resets the visibility left on a recycled
		// view.
		if(position == 2){
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(salename);
		}else if(position == 3){
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.tv_content.setText(R.string.sale_phone);
		}else{
			holder.tv_content.setVisibility(View.GONE);
		}
		// The icon is set as the view's background, not as its image content.
		holder.img_assort.setBackgroundResource(LIST_ICON[position]);
		return convertView;
	}

	class Holder {
		ImageView img_assort;
		TextView tv_assort;
		ImageView img_arrow;
		TextView tv_content;
	}
}
