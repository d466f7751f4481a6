/*
 * Feeds the supplier filter list with one row per supplier. Each name is coloured by that
 * supplier's own select flag: the primary colour when the flag is set, cor6 otherwise. The adapter
 * keeps no selection of its own, so moving the highlight means changing the flags on the items and
 * calling notifyDataSetChanged. A view holder caches the name view so that recycled rows skip the
 * lookup.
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
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * Supplier filter pop-up of the inquiry screens: one row per quoting supplier, the selected one in
 * the primary colour.
 */
public class InquiryProductDetailVTwoSupplierAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> data;

    public InquiryProductDetailVTwoSupplierAdapter(Context context, List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryProductDetailVTwoVO.DataBean.SupplierInfo getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_supplier_filter, parent, false);
            // The holder is stored as the row's tag when the row is first inflated and read back
            // on reuse, so findViewById runs only once per inflated row.
            holder = new ViewHolder();
            holder.tvSupplierName = (TextView) convertView.findViewById(R.id.tv_supplier_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InquiryProductDetailVTwoVO.DataBean.SupplierInfo item = data.get(position);
        holder.tvSupplierName.setText(item.getName());
        // The colour is set on every bind, not only for the selected row, because a recycled row
        // may still carry the previous row's colour.
        holder.tvSupplierName.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.colorPrimary : R.color.cor6));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSupplierName;
    }
}
