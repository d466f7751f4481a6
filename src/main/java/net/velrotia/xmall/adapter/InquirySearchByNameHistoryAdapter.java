/*
 * Shows stored part-name searches, one key per row, in the order of the list given. addAll
 * replaces the whole history in place and refreshes the view, so the caller loads the entries and
 * hands them over in one call.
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
import net.velrotia.xmall.db.entity.InquirySearchEntity;

/**
 * Earlier part-name searches, latest first.
 */
public class InquirySearchByNameHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<InquirySearchEntity> data;

    public InquirySearchByNameHistoryAdapter(Context context, List<InquirySearchEntity> data) {
        this.context = context;
        this.data = data;
    }

    /** Shows the given history in place of the current one. */
    public void addAll(List<InquirySearchEntity> list) {
        // The constructor's list is emptied and refilled, not swapped, so that same list object is
        // what the adapter keeps showing.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A null list leaves the adapter empty rather than keeping the old entries.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquirySearchEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_search_name, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(data.get(position).getKey());
        return convertView;
    }
}
