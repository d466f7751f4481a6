/*
 * Shows cart rows from a list of InquiryCarTemBean that the adapter reads in place, recycling row
 * views through a holder kept in the tag. Each getView pass writes the supply label and its
 * background, the name, the brand with quality, the warranty, price and quantity. It also attaches
 * fresh stepper listeners that capture the row index. Nothing here changes a quantity; the bean
 * must be updated elsewhere and the list redrawn.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCarTemBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCartNumEditEvent;

/**
 * Lists cart rows with a quantity stepper. Plus and minus taps are posted as a InquiryCartNumEditEvent of
 * type and row index. The count shown only changes when the data changes and the list is redrawn.
 */
public class InquiryProductDetailCarAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryCarTemBean> data;
    /**
     * Price pattern, read once from resources in the constructor and used as the String.format
     * pattern for each row's price.
     */
    private String priceStr;

    public InquiryProductDetailCarAdapter(Context context, List<InquiryCarTemBean> data) {
        this.context = context;
        this.data = data;
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryCarTemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row index is used as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is created only for a freshly inflated row and then kept in its tag, so
            // recycled rows reuse the bound views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_detail_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InquiryCarTemBean userBean = data.get(position);
        // Reserve rows get a fixed label in front of the supply text, other rows the supply text
        // alone. The same flag picks the background just below, so the label and its colour always
        // agree.
        if (userBean.isReserve()) {
            holder.tvReserve.setText("预定" + userBean.getSupplyInfo());
        } else {
            holder.tvReserve.setText(userBean.getSupplyInfo());
        }
        if (userBean.isReserve()) {
            holder.tvReserve.setBackgroundResource(R.drawable.shape_product_yuding);
        } else {
            holder.tvReserve.setBackgroundResource(R.drawable.shape_product_xianhuo);
        }
        holder.tvProName.setText(userBean.getProductName());
        // Brand and quality are joined with a slash: brand BrandX and quality Grade A show as
        // BrandX/Grade A. A null part appears as the text null through string concatenation.
        holder.tvProBrand.setText(userBean.getBrandName() + "/" + userBean.getQualityText());
        holder.tvWarranty.setText(userBean.getWarrantyName());
        holder.tvPrice.setText(String.format(priceStr, userBean.getPrice()));
        // The count is read from the bean on each pass, so a stepper tap only shows once the
        // bean's num has changed and getView runs again.
        holder.textNum.setText(String.valueOf(userBean.getNum()));
        // event types: 2 add, 1 minus
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryCartNumEditEvent(2, position));
            }
        });
        holder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryCartNumEditEvent(1, position));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_reserve)
        TextView tvReserve;
        @Bind(R.id.tv_pro_name)
        TextView tvProName;
        @Bind(R.id.tv_pro_brand)
        TextView tvProBrand;
        @Bind(R.id.tv_warranty)
        TextView tvWarranty;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.minusLayout)
        LinearLayout minusLayout;
        @Bind(R.id.textNum)
        TextView textNum;
        @Bind(R.id.addLayout)
        LinearLayout addLayout;
        @Bind(R.id.select_num)
        LinearLayout selectNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
