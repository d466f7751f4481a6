/*
 * Lists reservations, each row showing the vehicle name, reservation date, service category and a
 * status name colored from the status code by OwnerReservationStatusUtil. Rows are inflated only
 * when no recycled view is offered and keep their text views in a tag-stored holder. addItem and
 * addList append to the caller's list and refresh, and getData hands back that same list, so the
 * caller and the adapter share one list.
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
import net.velrotia.xmall.util.OwnerReservationStatusUtil;
import net.velrotia.xmall.vo.ReservationListVO;

public class OwnerReservationAdapter extends BaseAdapter {

    private List<ReservationListVO.Reservation> data;
    private Context context;
    private LayoutInflater mInflater;

    public OwnerReservationAdapter(Context context, List<ReservationListVO.Reservation> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if ( convertView == null ) {
            holder = new ViewHolder();
            // Inflating with a null root drops the root layout_* attributes from the XML.
            convertView = mInflater.inflate(R.layout.item_owner_reeservation, null);
            holder.carName = (TextView) convertView.findViewById(R.id.carName);
            holder.serverDate = (TextView) convertView.findViewById(R.id.serverDate);
            holder.serverType = (TextView) convertView.findViewById(R.id.serverType);
            holder.serverStatus = (TextView) convertView.findViewById(R.id.serverStatus);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        ReservationListVO.Reservation reservation = data.get(position);
        holder.carName.setText(reservation.getOwnerVehicleName());
        holder.serverDate.setText(reservation.getReservationDate());
        holder.serverType.setText(reservation.getServiceCategory());
        holder.serverStatus.setText(reservation.getReservationStatusName());
        int statusColor;
        // The color is recomputed on every bind from the status code, so a recycled row never
        // keeps another reservation's color.
        statusColor = OwnerReservationStatusUtil.getStatusColor(reservation.getReservationStatusCode(), context);
        holder.serverStatus.setTextColor(statusColor);

        return convertView;
    }


    public void addItem(final ReservationListVO.Reservation item){
        // The list passed to the constructor must accept additions; a fixed-size list such as one
        // from Arrays.asList throws UnsupportedOperationException here.
        data.add(item);
        notifyDataSetChanged();
    }

    public void addList(final List<ReservationListVO.Reservation> list){
        // Items are appended in the order given, after existing rows; an empty list still triggers
        // a refresh.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<ReservationListVO.Reservation> getData(){
        // Returns the live list, so edits made through it appear only after the adapter is
        // notified.
        return data;
    }
    private static class ViewHolder {
        private TextView carName;
        private TextView serverDate;
        private TextView serverType;
        private TextView serverStatus;
    }
}
