/*
 * Shows each prefix string in a platform one-line row and reports a tap through the adapter's own
 * listener interface. A fresh click handler is attached to the row on each bind, and it checks for
 * a listener only when tapped.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid of plate prefixes (province abbreviations); tapping one hands it to the listener.
 */
public class VehicleNumPrefixAdapter extends BaseAdapter {

    private Context context;
    private String[] prefixes;
    /**
     * May stay null; taps are then ignored.
     */
    private OnClickListener onClickListener;

    public VehicleNumPrefixAdapter(Context context, String[] prefixes) {
        this.context = context;
        this.prefixes = prefixes;
    }

    /**
     * Can be set before or after rows exist, as the handler checks it when tapped.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // The array must not be null.
        return prefixes.length;
    }

    @Override
    public String getItem(int position) {
        return prefixes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Final so the click handler below can capture it.
        final String prefix = prefixes[position];
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(prefix);
        // Replaces the handler a recycled row had, so a tap reports this row's current prefix.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(prefix);
                }
            }
        });
        return convertView;
    }

    /**
     * Gets the tapped prefix string.
     */
    public interface OnClickListener {
        void onClick(String num);
    }
}
