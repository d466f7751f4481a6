/*
 * Feeds a list of bulk-order kinds into an AdapterView. Each cell is built in code as a centred
 * TextView with 16dp padding, not inflated from a layout. The list passed to the constructor is
 * held by reference, so changes to it show only after notifyDataSetChanged. No selection is
 * tracked.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrotia.xmall.vo.BatchTypeVO;

import java.util.List;

/**
 * The kinds of bulk order to choose from, one cell with the kind's name each.
 */
public class BatchTypeAdapter extends BaseAdapter {
    private Context context;
    private List<BatchTypeVO.CategoryBatchVO> data;

    public BatchTypeAdapter(Context context, List<BatchTypeVO.CategoryBatchVO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public BatchTypeVO.CategoryBatchVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any recycled TextView is reused as is. Only fresh cells get padding, gravity and layout
        // params, so those settings carry over on reuse.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 16dp converted to pixels for the current screen density; for example, 16 × 2.0 gives
            // 32px on a density 2.0 screen.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(getItem(position).getName());
        return textView;
    }
}
