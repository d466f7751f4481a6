/*
 * Lists the delivery steps of an order, each row giving the step's text and its time, in the order
 * of the list given. Rows are built in code, not inflated: a vertical LinearLayout with 10dp
 * padding that holds two TextViews, the second at 12sp. A holder kept as the layout's tag lets
 * recycled rows just reset the two texts.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrotia.xmall.vo.LogisticsVO;

import java.util.List;

/**
 * The tracking steps of an order's delivery, newest first as the server sends them: each row shows
 * what happened and when.
 */
public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<LogisticsVO.DeliveryInfo> data;

    public LogisticsAdapter(Context context, List<LogisticsVO.DeliveryInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public LogisticsVO.DeliveryInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 10dp converted to pixels for this screen; at a density of 3 it is 30 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            layout.setPadding(pad, pad, pad, pad);
            // Rows of a ListView take AbsListView.LayoutParams: the width fills the list and the
            // height wraps the two texts.
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.contentText = new TextView(context);
            holder.timeText = new TextView(context);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layout.addView(holder.contentText);
            layout.addView(holder.timeText);
            // The holder is tagged on the layout itself, which is the view returned, so getTag on
            // reuse gives it back.
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsVO.DeliveryInfo info = getItem(position);
        // getContext here is the step's text from the data object, not an Android Context.
        holder.contentText.setText(info.getContext());
        holder.timeText.setText(info.getTime());
        return convertView;
    }

    private static class ViewHolder {
        TextView contentText;
        TextView timeText;
    }
}
