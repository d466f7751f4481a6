/*
 * Lists saved delivery addresses in a ListView, one row per SendAddress, showing the receiver
 * name, the mobile number, and the area name joined directly to the street address. The row whose
 * id equals the receiverId given at construction shows its selection marker, and every other row
 * hides it. updateData swaps in a new list and asks the list to redraw, while receiverId stays the
 * same for the adapter's whole life.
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
import net.velrotia.xmall.bean.SendAddress;

public class AcquireAddressAdapter extends BaseAdapter {
    private List<SendAddress> data;
    private LayoutInflater mInflater;
    /**
     * Id of the address to mark; it is the receiver of equals in getView, so the row whose getId
     * matches it shows the marker.
     */
    private String receiverId;

    public AcquireAddressAdapter(Context context, List<SendAddress> data, String receiverId) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.receiverId = receiverId;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_acquire_address, null);
            viewHolder.acquireName = (TextView) convertView.findViewById(R.id.acquireName);
            viewHolder.acquirePhone = (TextView) convertView.findViewById(R.id.acquirePhone);
            viewHolder.acquireSelected = (TextView) convertView.findViewById(R.id.acquireSelected);
            viewHolder.acquireAddress = (TextView) convertView.findViewById(R.id.acquireAddress);
            // The holder is stored on the row so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SendAddress sendAddress = data.get(position);
        viewHolder.acquireName.setText(sendAddress.getReceiverName());
        viewHolder.acquirePhone.setText(sendAddress.getMobile());
        // Visibility is set in both branches because a recycled row may still carry the marker
        // from an earlier address.
        if (receiverId.equals(sendAddress.getId())) {
            viewHolder.acquireSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.acquireSelected.setVisibility(View.GONE);
        }
        // No separator is inserted, so area "X District" and address "12 Road" render as "X
        // District12 Road".
        viewHolder.acquireAddress.setText(sendAddress.getAreaName() + sendAddress.getAddress());
        return convertView;
    }

    private static class ViewHolder {
        TextView acquireName;
        TextView acquirePhone;
        TextView acquireSelected;
        TextView acquireAddress;
    }

    /**
     * Replaces the list reference rather than copying it, then notifies observers so the list
     * rebinds every visible row.
     */
    public void updateData(List<SendAddress> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
