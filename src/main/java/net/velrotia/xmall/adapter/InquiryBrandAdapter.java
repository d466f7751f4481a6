/*
 * Lists brands for a generic-goods inquiry, using the same item_inquiry_search_name row as the
 * attribute list but showing each brand's simple name. A null list counts as empty, and no
 * selection is tracked.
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
import net.velrotia.xmall.vo.InquiryBrandVO;

/**
 * Brands offered for a generic-goods inquiry.
 */
public class InquiryBrandAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryBrandVO.InquiryBrand> data;

    public InquiryBrandAdapter(Context context, List<InquiryBrandVO.InquiryBrand> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryBrandVO.InquiryBrand getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row just gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_search_name, parent, false);
        }
        InquiryBrandVO.InquiryBrand item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // getSimpleName supplies the shown text, while getItem hands callers the whole brand
        // object.
        tvName.setText(item.getSimpleName());
        return convertView;
    }
}
