/*
 * Lists the values of one attribute for a generic-goods inquiry. Each row is inflated from
 * item_inquiry_search_name and shows the value's name. The adapter keeps the list passed in and
 * tracks no selection; a null list shows no rows.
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
import net.velrotia.xmall.vo.InquiryAttributeVO;

/**
 * Values of one attribute (size, model ...) offered for a generic-goods inquiry.
 */
public class InquiryAttributeAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryAttributeVO.InquiryAttribute> data;

    public InquiryAttributeAdapter(Context context, List<InquiryAttributeVO.InquiryAttribute> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryAttributeVO.InquiryAttribute getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated once and then reused by the list; only its name text changes per
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_search_name, parent, false);
        }
        InquiryAttributeVO.InquiryAttribute item = data.get(position);
        // Looked up on every bind, because the row keeps no view holder.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        return convertView;
    }
}
