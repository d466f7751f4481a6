/*
 * Renders a list of freight orders, one row per OrderListBean, with member name, status, item
 * count, freight, payment type, collected amount, serial and creation date. Row views are
 * recycled: the layout is inflated and bound through ViewHolder only when convertView is null, and
 * otherwise the holder is read back from the view's tag. All text is set from the bean on each
 * call, so no row keeps data from an earlier position.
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
import net.velrotia.xmall.vo.FreightThirdListVO;

public class FreightThirdListAdapter extends BaseAdapter {

    private Context context;
    private List<FreightThirdListVO.DataBean.OrderListBean> data;


    public FreightThirdListAdapter(Context context, List<FreightThirdListVO.DataBean.OrderListBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FreightThirdListVO.DataBean.OrderListBean getItem(int i) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_freight_third_list, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        FreightThirdListVO.DataBean.OrderListBean orderListBean = data.get(position);
        viewHolder.memberNameText.setText(orderListBean.getMemberName());
        // Only a status equal to completed is painted cor2; anything else, null included, gets
        // colorPrimary.
        if (TextUtils.equals("completed", orderListBean.getStatusX()))
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.cor2));
        else
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        viewHolder.statusText.setText(orderListBean.getStatusName());
        // The count is wrapped in a label and a unit, so a count of 4 reads as the quantity label,
        // then 4, then the unit character.
        viewHolder.numText.setText("商品数量：" + orderListBean.getItemCount() + "件");
        // The freight is turned into text with String.valueOf and placed into the app's price
        // format string; the collected amount below follows the same pattern.
        viewHolder.freightPriceText.setText("运费：" + String.format(context.getResources().getString(R.string.price), String.valueOf(orderListBean.getFreight())));
        viewHolder.payTypeText.setText("" + orderListBean.getPayTypeName());
        viewHolder.amountPriceText.setText("代收货款：" + String.format(context.getResources().getString(R.string.price), String.valueOf(orderListBean.getAmount())));
        viewHolder.snText.setText(orderListBean.getSn());
        viewHolder.dataText.setText(orderListBean.getCreateDate());

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.memberNameText)
        TextView memberNameText;
        @Bind(R.id.statusText)
        TextView statusText;
        @Bind(R.id.numText)
        TextView numText;
        @Bind(R.id.freightPriceText)
        TextView freightPriceText;
        @Bind(R.id.payTypeText)
        TextView payTypeText;
        @Bind(R.id.amountPriceText)
        TextView amountPriceText;
        @Bind(R.id.snText)
        TextView snText;
        @Bind(R.id.dataText)
        TextView dataText;

        /**
         * ButterKnife.bind fills all eight fields from the row view before the holder is tagged.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
