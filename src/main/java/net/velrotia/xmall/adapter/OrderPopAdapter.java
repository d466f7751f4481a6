/*
 * Builds each row in code as a padded TextView showing the string resource whose id is stored in
 * the list. Rows are reused only when the recycled view is a TextView. The adapter only keeps the
 * popup window it is given and hands it back.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the order list's filter popup: one line of text per string resource id. The popup is
 * kept so that the list that owns it can be closed with it.
 */
public class OrderPopAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> data;
    private PopupWindow popupWindow;

    public OrderPopAdapter(Context context, List<Integer> data, PopupWindow popupWindow) {
        this.context = context;
        this.data = data;
        this.popupWindow = popupWindow;
    }

    /**
     * Returns the popup given to the constructor unchanged; nothing here shows or dismisses it.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Integer getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Both a null convertView and any view that is not a TextView lead to a fresh row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 12dp is turned into pixels for this screen; at density 2.0 that is 24 px on each
            // side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Sized in sp, so the text follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The list needs AbsListView params on its rows: full width, and as tall as the text.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The Integer unboxes and setText(int) is chosen, which looks the value up as a string
        // resource; an id with no string throws, and a null element fails on unboxing.
        textView.setText(getItem(position));
        return textView;
    }
}
