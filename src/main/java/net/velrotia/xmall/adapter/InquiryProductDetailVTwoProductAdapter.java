/*
 * Lists the bid beans nested under one items bean, binding each bid's quality, brand, price,
 * stock, warranty, logistics, remark and expiry date into a recycled row. Taps on chat, call and
 * add to cart post an InquiryEvent carrying the event type, the index given to the constructor and
 * the tapped row's index, so a subscriber gets both indexes. Expired bids hide the add-to-cart
 * button, and carted bids show it grey with no listener.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryEvent;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * Describe: 产品详情页面询价商品内容
 */
public class InquiryProductDetailVTwoProductAdapter extends BaseAdapter {
    /**
     * Date-only pattern, applied in the device's default time zone, used for the expiry column.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> data;
    private String priceStr;
    /**
     * Index passed at construction and sent as the second InquiryEvent argument. getView's
     * parameter of the same name shadows it, so the listeners reach it through the class-qualified
     * this.
     */
    private int position;

    public InquiryProductDetailVTwoProductAdapter(Context context, List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> data, int position) {
        this.context = context;
        this.data = data;
        this.position = position;
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_detail_v_two_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean userBean = data.get(position);
        holder.tvItemQuality.setText(userBean.getQualityText());
        holder.tvItemBrand.setText(userBean.getBrandName());
        holder.tvItemPrice.setText(String.format(priceStr, userBean.getPrice()));
        holder.tvItemStock.setText(String.valueOf(userBean.getStock()));
        holder.tvItemWarranty.setText(String.valueOf(userBean.getWarrantyName()));
        holder.tvItemLogic.setText(String.valueOf(userBean.getLogisticsInfo()));
        // TextUtils.isEmpty covers both null and empty remarks, which fall back to a fixed
        // placeholder.
        if (!TextUtils.isEmpty(userBean.getRemark())) {
            holder.tvItemRemark.setText(String.valueOf(userBean.getRemark()));
        } else {
            holder.tvItemRemark.setText("无");
        }
        // getExpireDate is taken as epoch milliseconds. For example, 86400000 formats as
        // 1970-01-02 in a UTC zone, but the day shown follows the device zone.
        holder.tvItemEndDate.setText(simpleDateFormat.format(new Date(userBean.getExpireDate())));
        // event types: 1 chat, 2 call, 3 add to cart
        holder.ivItemChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index comes from the captured final parameter, while the outer index is
                // read from the field at the moment of the tap.
                BusProvider.getBus().post(new InquiryEvent(1, InquiryProductDetailVTwoProductAdapter.this.position, position));
            }
        });
        holder.ivItemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryEvent(2, InquiryProductDetailVTwoProductAdapter.this.position, position));
            }
        });
        // A GONE button receives no taps, so an expired row needs no listener change. The VISIBLE
        // branch is needed because a recycled row may have been hidden for an expired bid earlier.
        if (userBean.isExpired()) {
            holder.tvItemAddcar.setVisibility(View.GONE);
        } else {
            holder.tvItemAddcar.setVisibility(View.VISIBLE);
            // Clearing the listener keeps a recycled view from posting for the position it showed
            // before.
            if (userBean.isCarted()) {
                holder.tvItemAddcar.setOnClickListener(null);
                holder.tvItemAddcar.setBackgroundResource(R.drawable.shape_circle_grey_solid_r);
            } else {
                holder.tvItemAddcar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBus().post(new InquiryEvent(3, InquiryProductDetailVTwoProductAdapter.this.position, position));
                    }
                });
                holder.tvItemAddcar.setBackgroundResource(R.drawable.shape_circle_red_solid_r);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_item_brand)
        TextView tvItemBrand;
        @Bind(R.id.tv_item_price)
        TextView tvItemPrice;
        @Bind(R.id.tv_item_stock)
        TextView tvItemStock;
        @Bind(R.id.tv_item_warranty)
        TextView tvItemWarranty;
        @Bind(R.id.tv_item_logic)
        TextView tvItemLogic;
        @Bind(R.id.tv_item_remark)
        TextView tvItemRemark;
        @Bind(R.id.tv_item_end_date)
        TextView tvItemEndDate;
        @Bind(R.id.iv_item_chat)
        ImageView ivItemChat;
        @Bind(R.id.iv_item_call)
        ImageView ivItemCall;
        @Bind(R.id.tv_item_addcar)
        TextView tvItemAddcar;
        @Bind(R.id.tv_item_quality)
        TextView tvItemQuality;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
