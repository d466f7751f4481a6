package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;

/**
 * Drop-down of the plate field: the plates of the garage's stored vehicles (already narrowed by the
 * server to what was typed). Each row carries its index as tag and reports taps to the listener.
 */
public class InquiryCreatePlateAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<String> data;
    private View.OnClickListener onClickListener;

    public InquiryCreatePlateAdapter(Context context, List<String> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_plate, parent, false);
        }
        TextView tvPlate = (TextView) convertView.findViewById(R.id.tv_plate);
        tvPlate.setText(data.get(position));
        convertView.setTag(position);
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * The list is filled from the server's answer for the typed text, so the filter keeps it as it
     * is and only tells the field how many rows there are.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = data == null ? 0 : data.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
