/*
 * Renders orders with unfinished part work, one row each: a vehicle header, the order number,
 * total item and part counts, and unfinished item and part counts. Rows are recycled through a
 * ViewHolder held in the row's tag, and every field is set again on each bind.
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
import net.velrotia.xmall.vo.PartUnCompleteOrderVO;

public class PartUnCompleteOrderAdapter extends BaseAdapter {

    private Context context;
    private List<PartUnCompleteOrderVO.PartUnCompleteOrder> data;

    /**
     * The list reference is stored directly; size and row contents are read from it live.
     */
    public PartUnCompleteOrderAdapter(Context context, List<PartUnCompleteOrderVO.PartUnCompleteOrder> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PartUnCompleteOrderVO.PartUnCompleteOrder getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow an item when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row skips inflation and view lookup and takes its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_part_un_complete_order, parent, false);
            viewHolder.orderCarNameText = (TextView) convertView.findViewById(R.id.orderCarNameText);
            viewHolder.orderSnText = (TextView) convertView.findViewById(R.id.orderSnText);
            viewHolder.totalItemNumText = (TextView) convertView.findViewById(R.id.totalItemNumText);
            viewHolder.totalPartNumText = (TextView) convertView.findViewById(R.id.totalPartNumText);
            viewHolder.unCompleteItemNumText = (TextView) convertView.findViewById(R.id.unCompleteItemNumText);
            viewHolder.unCompletePartText = (TextView) convertView.findViewById(R.id.unCompletePartText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PartUnCompleteOrderVO.PartUnCompleteOrder partUnCompleteOrder = data.get(position);
        // The vehicle number goes inside corner brackets before the name, e.g. number "N1" and
        // name "Van" give 【N1】Van; a null value appears as the text "null" through concatenation.
        viewHolder.orderCarNameText.setText("【"+partUnCompleteOrder.getVehicleNumber()+"】"+partUnCompleteOrder.getVehicleName());
        viewHolder.orderSnText.setText("工单编号"+partUnCompleteOrder.getSn());
        // Each count is converted to a String, because setText with an int would take it as a
        // string resource id and fail to find it.
        viewHolder.totalItemNumText.setText(String.valueOf(partUnCompleteOrder.getItemNum()));
        viewHolder.totalPartNumText.setText(String.valueOf(partUnCompleteOrder.getPartNum()));
        viewHolder.unCompleteItemNumText.setText(String.valueOf(partUnCompleteOrder.getUnCompleteItem()));
        // No null checks are made here, so a null count shows as the text "null" through
        // String.valueOf.
        viewHolder.unCompletePartText.setText(String.valueOf(partUnCompleteOrder.getUnCompletePart()));

        return convertView;
    }


    private static class ViewHolder {
        TextView orderCarNameText,orderSnText,totalItemNumText,totalPartNumText,unCompleteItemNumText,unCompletePartText;
    }
}
