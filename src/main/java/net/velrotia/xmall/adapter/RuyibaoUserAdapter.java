/*
 * Lists staff as text rows built in code, written as "name | account". The text colour marks the
 * checked entry, read from each bean's flag. Recycled rows are reused only when they are
 * TextViews.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.EmployeeListVO;

import java.util.List;

/**
 * Staff members who can be the contact of a Ruyibao account: "name | account", the checked one in
 * the accent colour.
 */
public class RuyibaoUserAdapter extends BaseAdapter {
    private Context context;
    private List<EmployeeListVO.DataBean> data;

    public RuyibaoUserAdapter(Context context, List<EmployeeListVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public EmployeeListVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Null or non-TextView views lead to a new padded row.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 12dp in pixels for this display, used on all four sides.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        EmployeeListVO.DataBean item = getItem(position);
        // For a name of A and an account of a1 this shows "A | a1"; a null field shows as "null"
        // through string concatenation.
        textView.setText(item.getName() + " | " + item.getUsername());
        // Colour is set on every bind, since a recycled row keeps the colour of the entry it last
        // showed; a caller changing a checked flag must call notifyDataSetChanged to see it.
        textView.setTextColor(context.getResources().getColor(item.isChecked() ? R.color.colorPrimary : R.color.cor6));
        return textView;
    }
}
