/*
 * Shows the key of each history entry in the platform's one-line row. clear empties the list
 * passed in and refreshes the view.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.bean.SearchHistoryUpdate;

/**
 * VINs searched before, one per row.
 */
public class SearchVinHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHistoryUpdate> data;

    public SearchVinHistoryAdapter(Context context, List<SearchHistoryUpdate> data) {
        this.context = context;
        this.data = data;
    }

    /** Forgets the history shown. */
    public void clear() {
        // Empties the caller's own list, not a copy.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list would throw here; the constructor does not check it.
        return data.size();
    }

    @Override
    public SearchHistoryUpdate getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are made only when none is recycled, then text1 is looked up and filled with
        // the entry's key on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getKey());
        return convertView;
    }
}
