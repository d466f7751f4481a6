/*
 * Shows each area's name from a list that may be null, using a row inflated once and cached
 * through a ViewHolder tag. getItem hands back the whole area object, so a click handler can read
 * more than the name.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.AreaVO;

/**
 * One level of the area picker (province, city, district, …): the name of each area.
 */
public class SendAddressCityAdapter extends BaseAdapter {
    private Context context;
    private List<AreaVO.AreaDetail> data;

    public SendAddressCityAdapter(Context context, List<AreaVO.AreaDetail> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null is taken as an empty level.
        return data == null ? 0 : data.size();
    }

    @Override
    public AreaVO.AreaDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated once per row; attachToRoot false leaves adding the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_address_city, parent, false);
            holder = new ViewHolder();
            holder.cityNameText = (TextView) convertView.findViewById(R.id.cityNameText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the name through getItem on each bind, so a recycled row shows its current area.
        holder.cityNameText.setText(getItem(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView cityNameText;
    }
}
