/*
 * Shows the name of each area in a list that may be null, using the same row layout as the other
 * area picker. Rows are inflated once and keep their text view in a ViewHolder tag. getItem
 * returns the full area bean for the caller to act on.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.AreaRuyibaoVO;

import java.util.List;

/**
 * One level of the Ruyibao area picker: the name of each area.
 */
public class SendAddressCityRuyibaoAdapter extends BaseAdapter {
    private Context context;
    private List<AreaRuyibaoVO.DataBean.AreaListBean> data;

    public SendAddressCityRuyibaoAdapter(Context context, List<AreaRuyibaoVO.DataBean.AreaListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public AreaRuyibaoVO.DataBean.AreaListBean getItem(int position) {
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
            // Only when nothing is recycled; the holder goes into the tag so later binds skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_address_city, parent, false);
            holder = new ViewHolder();
            holder.cityNameText = (TextView) convertView.findViewById(R.id.cityNameText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem gives the bean and its name is shown; the row is rebound on every call.
        holder.cityNameText.setText(getItem(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView cityNameText;
    }
}
