/*
 * Shows the bid entries of an inquiry as rows with part name, part number, brand and quality,
 * warranty, price, supply status, expiry date, remark and contact name. getView reuses the row and
 * its ViewHolder when one is passed in; otherwise it inflates and binds a new one. It then fills
 * every view from the bid at that position. A tap on the name opens a product detail screen. Taps
 * on the call, chat and cart icons are posted on the shared event bus as an InquiryEvent carrying
 * a code and the row position, for a listener elsewhere to handle.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryEvent;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

public class InquiryProductDetalFastAdapter extends BaseAdapter {
    /**
     * Price pattern read once from resources in the constructor and passed to String.format for
     * each row.
     */
    private String priceStr;
    private Context context;
    /**
     * Kept by reference rather than copied, so the owner's changes to the list show up after
     * notifyDataSetChanged.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> data;
    /**
     * One formatter is shared by all rows, and expiry times are shown as a day only.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public InquiryProductDetalFastAdapter(Context context, List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> data) {
        this.context = context;
        this.data = data;
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not follow a bid when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup root) {
        ViewHolder holder;
        // A null view means there is no row to recycle. The holder is stored as the view's tag so
        // later calls get it back without binding again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_detail_fast,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean bidListBean = getItem(position);
        holder.partNameText.setText(bidListBean.getName());
        holder.partNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is handed to the detail screen as a string extra under the key
                // goodsID.
                intent.putExtra("goodsID",String.valueOf(bidListBean.getProductId()));
                context.startActivity(intent);
            }
        });
        holder.partOemText.setText(bidListBean.getOriginalPartNo());

        // The index is one-based: position 0 shows 1.
        holder.tvPartIndex.setText(String.valueOf(position+1));
        holder.tvInquiryName.setText(bidListBean.getBrandName()+"/"+bidListBean.getQualityText());
        holder.tvInquiryNum.setText(bidListBean.getWarrantyName());
        holder.partPriceText.setText(String.format(priceStr, bidListBean.getPrice()));

        // Reserved bids get a fixed prefix before the supply text and a different background. Both
        // branches set the text and the background because a recycled row would otherwise keep
        // those from the bid it showed earlier.
        if (bidListBean.isReserve()) {
            holder.partStatusText.setText("预定"+bidListBean.getSupplyInfo());
        }else {
            holder.partStatusText.setText(bidListBean.getSupplyInfo());
        }
        if (bidListBean.isReserve()) {
            holder.partStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
        }else {
            holder.partStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
        }
        // The expire value is taken as epoch milliseconds and shown as a day after a fixed label.
        holder.tvDataEnd.setText("有效期："+simpleDateFormat.format(new Date(bidListBean.getExpireDate())));
        // The remark view is hidden when the remark is null or empty, and shown again otherwise,
        // because recycled rows keep their last visibility.
        if (!TextUtils.isEmpty(bidListBean.getRemark())){
            holder.tvBeizhu.setText(bidListBean.getRemark());
            holder.tvBeizhu.setVisibility(View.VISIBLE);
        }else {
            holder.tvBeizhu.setVisibility(View.GONE);
        }
        // The contact name comes from the first entry of the phone list, so each bid needs at
        // least one entry there.
        holder.tvFuzeren.setText(bidListBean.getPhoneList().get(0).getUsername());
        // Expired bids hide the cart icon and get no new listener. Other bids store the position
        // as the icon's tag and show an icon that reflects whether the bid is already in the cart.
        if (bidListBean.isExpired()) {
            holder.ivItemCar.setVisibility(View.GONE);
        }else {
            holder.ivItemCar.setVisibility(View.VISIBLE);
            holder.ivItemCar.setTag(position);
            if (bidListBean.isAddCar()){
                holder.ivItemCar.setImageResource(R.drawable.icon_inquiry_car_enable);
            }else {
                holder.ivItemCar.setImageResource(R.drawable.icon_inquiry_car_normal);
            }

            holder.ivItemCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 3 is posted for the cart icon. Both position arguments hold the same
                    // row position: one is captured from getView and the other is read back from
                    // the tag.
                    BusProvider.getBus().post(new InquiryEvent(3,position, (Integer) view.getTag()));
                }
            });
        }

        // The chat and call icons are wired for every row, expired or not, posting codes 1 and 2
        // respectively.
        holder.ivItemChat.setTag(position);
        holder.ivItemChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryEvent(1, position, (Integer) view.getTag()));
            }
        });
        holder.ivItemCall.setTag(position);
        holder.ivItemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryEvent(2, position, (Integer) view.getTag()));
            }
        });

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_item_call)
        ImageView ivItemCall;
        @Bind(R.id.iv_item_chat)
        ImageView ivItemChat;
        @Bind(R.id.iv_item_car)
        ImageView ivItemCar;
        @Bind(R.id.tv_fuzeren)
        TextView tvFuzeren;
        @Bind(R.id.ll_yewuyuan)
        LinearLayout llYewuyuan;
        @Bind(R.id.tv_data_end)
        TextView tvDataEnd;
        @Bind(R.id.tv_beizhu)
        TextView tvBeizhu;
        @Bind(R.id.iv_img_3)
        ImageView ivImg3;
        @Bind(R.id.iv_img_2)
        ImageView ivImg2;
        @Bind(R.id.iv_img_1)
        ImageView ivImg1;
        @Bind(R.id.partStatusText)
        TextView partStatusText;
        @Bind(R.id.partPriceText)
        TextView partPriceText;
        @Bind(R.id.tv_inquiry_num)
        TextView tvInquiryNum;
        @Bind(R.id.tv_inquiry_name)
        TextView tvInquiryName;
        @Bind(R.id.partOemText)
        TextView partOemText;
        @Bind(R.id.partNameText)
        TextView partNameText;
        @Bind(R.id.tv_part_index)
        TextView tvPartIndex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
