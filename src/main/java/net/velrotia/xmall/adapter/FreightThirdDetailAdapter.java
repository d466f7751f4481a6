/*
 * Lists the items of one freight order, one row per ItemListBean, showing name, status, quantity
 * and remark. getView inflates a row only when no recycled view is supplied and otherwise reuses
 * the ViewHolder stored in the view's tag; ButterKnife fills the holder's fields in its
 * constructor.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.FreightThirdDetailVO;

/**
 * 订单商品
 */
public class FreightThirdDetailAdapter extends BaseAdapter {

    private Context context;
    private List<FreightThirdDetailVO.DataBean.ItemListBean> data;


    public FreightThirdDetailAdapter(Context context, List<FreightThirdDetailVO.DataBean.ItemListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FreightThirdDetailVO.DataBean.ItemListBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_freight_third_detail, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        FreightThirdDetailVO.DataBean.ItemListBean itemListBean = data.get(position);
        viewHolder.partNameText.setText(itemListBean.getName());//配件名称
        // TextUtils.equals tolerates null, so a missing status falls to the colorPrimary branch;
        // only the exact string completed gets cor2. Both branches set the color because a
        // recycled row keeps its old one.
        if (TextUtils.equals("completed", itemListBean.getStatusX()))
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.cor2));
        else
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        viewHolder.statusText.setText(itemListBean.getStatusName());//状态
        // Quantity is prefixed with x, so a quantity of 3 shows as x3.
        viewHolder.quotationText.setText("x" + itemListBean.getQuantity());//数量
        // A null or empty remark shows the placeholder 无 instead of a blank.
        viewHolder.remarkText.setText(TextUtils.isEmpty(itemListBean.getRemark()) ? "无" : itemListBean.getRemark());//备注


        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.partNameText)
        TextView partNameText;
        @Bind(R.id.statusText)
        TextView statusText;
        @Bind(R.id.quotationText)
        TextView quotationText;
        @Bind(R.id.remarkText)
        TextView remarkText;

        /**
         * Binding here fills all four fields from the row view, so the holder is complete before
         * it is stored in the tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
