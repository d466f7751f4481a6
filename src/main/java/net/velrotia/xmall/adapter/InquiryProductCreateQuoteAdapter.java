/*
 * Feeds a list view with one row per quote bean and reads the list it was given in place, so the
 * caller changes that list and then has the list redrawn. getView reuses recycled rows through the
 * holder stored in the view's tag. It fills the text fields and sets the chat, call and
 * add-to-cart listeners again on every call, so each listener posts the current row index. The
 * date block is always hidden and the remark always shows a dash.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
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
import java.util.List;

import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryQuoteActionEvent;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;

/**
 * Lists the quote rows for an inquiry. Each row only reports taps to the event bus as an InquiryQuoteActionEvent
 * of event type and row index, and the subscriber does the handling.
 */
public class InquiryProductCreateQuoteAdapter extends BaseAdapter {
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private List<InquiryTranslateDataVO.ImdQuoteListBean> data;
    /**
     * Price pattern, read from resources once in the constructor and applied with String.format in
     * getView, so context must be non-null when the adapter is built.
     */
    private String priceStr;

    public InquiryProductCreateQuoteAdapter(Context context, List<InquiryTranslateDataVO.ImdQuoteListBean> data) {
        this.context = context;
        this.data = data;
        priceStr = context.getResources().getString(R.string.price);
    }

    /**
     * Reads the size live from the shared list, so rows added to or removed from that list count
     * as soon as the list asks again.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryTranslateDataVO.ImdQuoteListBean getItem(int position) {
        return data.get(position);
    }

    /**
     * The row index doubles as the id, so ids shift when rows are inserted or removed and are not
     * stable across data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied.
            // The holder is stored in the tag so later recycled passes skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_detail_v_two_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the text and listeners of whatever position it last
            // showed, so every field below is set again on each pass.
            holder = (ViewHolder) convertView.getTag();
        }

        InquiryTranslateDataVO.ImdQuoteListBean userBean = data.get(position);
        holder.tvItemQuality.setText(userBean.getQuality());
        holder.tvItemBrand.setText(userBean.getBrand());
        // The price is the only format argument; for example, a price of 12.5 under a %s
        // conversion shows as 12.5, and a conversion that does not fit the value's type makes
        // String.format throw.
        holder.tvItemPrice.setText(String.format(priceStr, userBean.getPrice()));
        holder.tvItemStock.setText(String.valueOf(userBean.getStock()));
        holder.tvItemWarranty.setText(String.valueOf(userBean.getWarranty()));
        holder.tvItemLogic.setText(String.valueOf(userBean.getLogisticsInfo()));
        // Remark and end date are not taken from the bean here: the remark gets a fixed dash and
        // the date block is hidden.
        holder.tvItemRemark.setText("-");
        holder.llDate.setVisibility(View.GONE);
        // event types: 1 chat, 2 call, 3 add to cart
        holder.ivItemChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryQuoteActionEvent(1, position));
            }
        });
        holder.ivItemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new InquiryQuoteActionEvent(2, position));
            }
        });
        // Rows already in the cart get a grey button with no listener. Clearing it matters because
        // a recycled view may still hold a listener that posts for another position.
        if (userBean.getCarted()) {
            holder.tvItemAddcar.setOnClickListener(null);
            holder.tvItemAddcar.setBackgroundResource(R.drawable.shape_circle_grey_solid_r);
        } else {
            holder.tvItemAddcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("InquiryProductDetailCallAndChatEvent");
                    BusProvider.getBus().post(new InquiryQuoteActionEvent(3, position));
                }
            });
            holder.tvItemAddcar.setBackgroundResource(R.drawable.shape_circle_red_solid_r);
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
        @Bind(R.id.ll_date)
        LinearLayout llDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
