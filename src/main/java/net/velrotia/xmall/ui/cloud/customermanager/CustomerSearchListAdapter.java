/*
 * Shows search matches as a flat list and colours the part of each row that matches the current
 * key. The data list passed in is held by reference, so the caller refills it and calls
 * notifyDataSetChanged, and clearData empties that same list. Rows reuse the customer row layout
 * and its holder. getView fills in the plain text first and then applies the highlighting, which
 * depends on the key given through setSearchKey.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.CustomerListVO;

public class CustomerSearchListAdapter extends BaseAdapter{

    List<CustomerListVO.DataBean> data;
    Context context;
    String searchKey;

    CustomerSearchListAdapter(List<CustomerListVO.DataBean> data, Context context){
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CustomerListAdapter.ViewHolder viewHolder;
        if(view == null){
            // A new row gets a holder stored as its tag; a recycled row returns its existing
            // holder.
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_manager_list, null);
            viewHolder = new CustomerListAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CustomerListAdapter.ViewHolder) view.getTag();
        }

        CustomerListVO.DataBean dataBean = data.get(i);
        viewHolder.tvName.setText(dataBean.getRealName());
        viewHolder.tvPhone.setText(dataBean.getMobile());
        viewHolder.tvVehicleSize.setText(String.format("共%d辆车", dataBean.getVehicleNum()));
        viewHolder.tvServiceTimes.setText(String.format("服务%d次", dataBean.getOrderNum()));

        setSearchKeyHighlight(viewHolder, dataBean);
        return view;
    }

    /**
     * Runs only when the key is non-empty. Name and mobile are coloured when they contain the key
     * anywhere, whichever field the row matched on. The counts are coloured only on an exact
     * match, as in the activity's filter.
     */
    private void setSearchKeyHighlight(CustomerListAdapter.ViewHolder viewHolder, CustomerListVO.DataBean dataBean) {
        if(!TextUtils.isEmpty(searchKey)){
            if(dataBean.getRealName().contains(searchKey)) {
                viewHolder.tvName.setText(getSSB(dataBean.getRealName()));
            }
            if(dataBean.getMobile().contains(searchKey)){
                viewHolder.tvPhone.setText(getSSB(dataBean.getMobile()));
            }
            if(String.valueOf(dataBean.getVehicleNum()).equals(searchKey)){
                String text = String.format("共%d辆车", dataBean.getVehicleNum());
                viewHolder.tvVehicleSize.setText(getSSB(text));
            }
            if(String.valueOf(dataBean.getOrderNum()).equals(searchKey)){
                String text = String.format("服务%d次", dataBean.getOrderNum());
                viewHolder.tvServiceTimes.setText(getSSB(text));
            }
        }
    }


    /**
     * Colours only the first occurrence of the key. Example: vehicle count 3 and key 3 give the
     * label 共3辆车, where indexOf finds 3 at index 1, so the span runs from 1 to 2 and covers just
     * the digit. EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
     * edge.
     */
    private SpannableStringBuilder getSSB(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = text.indexOf(searchKey);
        if (index > -1) {
            int end = index + searchKey.length();
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_red_light)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Empties the shared list, which is also the caller's list, and redraws the rows.
     */
    void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
