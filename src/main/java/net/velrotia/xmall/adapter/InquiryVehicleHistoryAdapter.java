/*
 * Lists previously used vehicles by name for an inquiry screen, one text row per history entry.
 * The list passed in is kept by reference, and clear empties that same list before asking the view
 * to redraw.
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
import net.velrotia.xmall.bean.InquiryVehicleHistory;

public class InquiryVehicleHistoryAdapter extends BaseAdapter {

    private List<InquiryVehicleHistory> data;

    private Context context;

    /**
     * Created once from the constructor's context and reused for every row instead of being
     * obtained on each call.
     */
    private LayoutInflater inflater;

    public InquiryVehicleHistoryAdapter(Context context, List<InquiryVehicleHistory> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryVehicleHistory getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An exception during binding is printed; a recycled row has its name cleared, and a row
        // that could not be made is rethrown, so no row is left half bound.
        try {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_inquiry_vehicle_history, parent, false);
                holder.vehicleNameText = (TextView) convertView.findViewById(R.id.vehicleNameText);
                convertView.setTag(holder);
            } else {
                 holder = (ViewHolder) convertView.getTag();
            }

            // The row shows only the vehicle name; no other field of the history entry is bound.
            InquiryVehicleHistory history = data.get(position);

            holder.vehicleNameText.setText(history.getVehiclename());

        } catch (Exception e) {
            e.printStackTrace();
            // convertView is reassigned by inflate inside the try, so a null value here means
            // inflation itself threw and there is no holder to reset.
            if (convertView == null) {
                throw new RuntimeException(e);
            }
            ((ViewHolder) convertView.getTag()).vehicleNameText.setText("");
        }

        return convertView;
    }

    /**
     * Empties the caller's list in place, since data is the same reference, and redraws so
     * getCount drops to zero.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView vehicleNameText;
    }
}
