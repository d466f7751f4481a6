/*
 * Turns the activity's order list into rows showing position, order number, formatted amount,
 * date, ordering user and an invoice label. The list comes from the activity and is read directly,
 * so rows show whatever the activity has added before it notifies. onCreateViewHolder inflates a
 * row, and the ViewHolder binds its fields. onBindViewHolder fills those fields and makes a tap
 * open the order detail screen for that row's supplier order id.
 */
package net.velrotia.xmall.ui.hangup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.order.OrderDetailVTwoActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.HnagupBillSupplierVO;

public class HangupBillSupplierAdapter extends RecyclerView.Adapter<HangupBillSupplierAdapter.ViewHolder>{

    private Context context;
    private List<HnagupBillSupplierVO.DataBean.RetListBean> data;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String price;
    private String type;
    /**
     * Always two decimals with at least one integer digit: 12.5 gives "12.50" and 0.5 gives
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public HangupBillSupplierAdapter(Context context, List<HnagupBillSupplierVO.DataBean.RetListBean> data){
        this.context = context;
        this.data = data;
        mInflater= LayoutInflater.from(context);
        // The price template is read once here; each bind passes the formatted amount into it
        // through String.format.
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hangup_bill_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HnagupBillSupplierVO.DataBean.RetListBean orderInfo= data.get(position);
        // Positions are shown one-based, so the first row reads 1.
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvSupplierName.setText(orderInfo.getSN());
        // Example: an amount of 12.5 is formatted to "12.50" and then placed into the price
        // template.
        holder.tvPrice.setText(String.format(price, df.format(orderInfo.getAmount())));
        holder.tvDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderInfo.getOrderDate()));
        holder.tvOrderMan.setText(orderInfo.getOrderUser());

        //发票类型
        holder.tvInvoiceType.setVisibility(View.VISIBLE);
        holder.tvInvoiceType.setText(orderInfo.getInvoiceType());//发票信息
        // TextUtils.equals tolerates null. A value other than these three sets no colour, so the
        // label keeps whatever colour it last had.
        if(TextUtils.equals("none", orderInfo.getInvoiceType2())){//无发票
            holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.color999));
        }else if(TextUtils.equals("simple", orderInfo.getInvoiceType2())){//简单的
            holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.shipstatus));
        }else if(TextUtils.equals("particular", orderInfo.getInvoiceType2())){//详细的
            holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // The listener captures this row's orderInfo, and each bind replaces it, so a reused
        // holder opens the item it currently shows.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailVTwoActivity.class);
                intent.putExtra("type", "GO");
                // The supplier order id is sent as a string extra, next to the fixed type value
                // "GO".
                intent.putExtra("orderId", String.valueOf(orderInfo.getSupplierOrderId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes whenever rows before it are added or the
        // list is cleared.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is the shared list's size at call time, so it follows the activity's changes
        // once notified.
        return data.size();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the annotated fields from
     * that row's view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_order_man)
        TextView tvOrderMan;
        @Bind(R.id.tv_invoice_type)
        TextView tvInvoiceType;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
