/*
 * Shows each vehicle of the list in the platform's two-line row, with the plate on top and the
 * name below. Rows are reused but not given a holder, so both text views are looked up on every
 * bind.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.vo.OwnerDetailVO;

/**
 * A car owner's vehicles: plate and vehicle name per row.
 */
public class MyOwnerDetailAdapter extends BaseAdapter {

    private Context context;
    private List<OwnerDetailVO.OwnerDetailList.Vehicle> data;

    public MyOwnerDetailAdapter(Context context, List<OwnerDetailVO.OwnerDetailList.Vehicle> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are then never asked for a
        // position.
        return data == null ? 0 : data.size();
    }

    @Override
    public OwnerDetailVO.OwnerDetailList.Vehicle getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list has no row to recycle; the built-in layout supplies
            // text1 and text2.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Read from the list on each bind, so a recycled row always shows the vehicle now at this
        // position.
        OwnerDetailVO.OwnerDetailList.Vehicle vehicle = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(vehicle.getVehicleNumber());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(vehicle.getVehicleName());
        return convertView;
    }
}
