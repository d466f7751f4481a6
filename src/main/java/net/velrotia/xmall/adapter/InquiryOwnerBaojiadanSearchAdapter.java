/*
 * Binds labour items to a ListView, refilling each reused row with the item's name, its hours
 * followed by a unit label, and its price after a yuan sign. Rows are read by position from the
 * list given to the constructor, so after changing that list the caller has to call
 * notifyDataSetChanged.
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
import net.velrotia.xmall.vo.InquiryOwnerBaojiadanSearchVO;

/**
 * Labour items found by name for the car-owner quotation: name, hours and price.
 */
public class InquiryOwnerBaojiadanSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, not copied. A null list counts as empty in getCount, but
     * getItem and getView expect a list whose size matches the count.
     */
    private List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> data;

    public InquiryOwnerBaojiadanSearchAdapter(Context context, List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryOwnerBaojiadanSearchVO.DataBean.ListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_owner_baojiadan_search, parent, false);
        }
        InquiryOwnerBaojiadanSearchVO.DataBean.ListBean item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvWorkHours = (TextView) convertView.findViewById(R.id.tv_work_hours);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        tvName.setText(item.getName());
        // Plain string concatenation, so hours of 2 show as "2工时" and a price of 150 as "￥150".
        tvWorkHours.setText(item.getWorkHours() + "工时");
        tvPrice.setText("￥" + item.getWorkHoursPrice());
        return convertView;
    }
}
