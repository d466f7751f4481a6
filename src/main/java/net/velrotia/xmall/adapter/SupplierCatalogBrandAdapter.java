/*
 * Lists maker names as padded text rows built in code. Rows are reused only when the recycled view
 * is a TextView, and getItem returns the whole maker bean.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrotia.xmall.vo.SupplierCatalogBrandVO;

import java.util.List;

/**
 * Vehicle makers to narrow the supplier catalogue to, one name per row.
 */
public class SupplierCatalogBrandAdapter extends BaseAdapter {
    private Context context;
    private List<SupplierCatalogBrandVO.DataBean> data;

    public SupplierCatalogBrandAdapter(Context context, List<SupplierCatalogBrandVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null counts as no makers.
        return data == null ? 0 : data.size();
    }

    @Override
    public SupplierCatalogBrandVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A null or non-TextView convertView leads to a new row below.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 12dp as pixels for this display; at density 1.5 that is 18 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Rebound on every call, so a reused row shows the maker at this position.
        textView.setText(getItem(position).getBrandName());
        return textView;
    }
}
