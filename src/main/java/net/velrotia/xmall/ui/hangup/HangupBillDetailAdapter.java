/*
 * Shows the rows of a HangupBill detail list in a RecyclerView, in one of two modes chosen by the
 * type string passed to setType. The adapter keeps the caller's list reference and reads from it
 * on each bind. onCreateViewHolder inflates one row layout whose ViewHolder binds its views with
 * ButterKnife, and onBindViewHolder fills them from the RetListBean at that position. A tap on a
 * "date" row opens the order detail screen, and a tap on a "supplier" row opens
 * HangupBillSupplierActivity with the row's formatted texts. setType should be called before rows
 * are bound.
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
import net.velrotia.xmall.vo.HangupBillDetailVO;

//挂账单明细适配器
public class HangupBillDetailAdapter extends RecyclerView.Adapter<HangupBillDetailAdapter.ViewHolder> {
    //定义类型
    private String type;
    private Context context;//上下文对象
    private LayoutInflater mInflater;//加载布局器
    /**
     * This is the same list object the caller passes in, not a copy, so changes to it only reach
     * the screen after the caller notifies this adapter.
     */
    private List<HangupBillDetailVO.DataBean.RetListBean> data = null;//挂账单明细就是明细列表
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Gives exactly two decimals, at least one integer digit and no grouping, e.g. 1234.5 ->
     * "1234.50" and 0.5 -> "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");//设置精确两位小数的格式
    private String price;//价格

    //带参的构造方法
    public HangupBillDetailAdapter(Context context, List<HangupBillDetailVO.DataBean.RetListBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        // Every amount is first formatted by df and then inserted into this template with
        // String.format, so the resource needs a placeholder that accepts a string.
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局文件转换成view
        View view = mInflater.inflate(R.layout.item_hangup_bill_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HangupBillDetailVO.DataBean.RetListBean orderInfo = data.get(position);
        // Rows are numbered from 1, so position 0 shows "1".
        holder.tvPosition.setText(String.valueOf(position + 1));
        // An amount of 12.5 becomes "12.50" through df and is then placed into the price template.
        holder.tvPrice.setText(String.format(price, df.format(orderInfo.getAmount())));
        // Only "date" and "supplier" fill the remaining views and attach a click listener; with
        // any other type, including null before setType, this call sets only the row number and
        // the price.
        if (TextUtils.equals(type, "date")) {
            holder.tvSupplierName.setText(orderInfo.getSN());//挂账单号
            holder.tvDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderInfo.getOrderDate()));//下单日期
            holder.tvOrderMan.setText(orderInfo.getOrderUser());//下单人
            // Date rows show the invoice type and hide the order count; the supplier branch does
            // the reverse.
            holder.tvInvoiceType.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvInvoiceType.setText(orderInfo.getInvoiceType());//发票类型
            // The text color follows the code from getInvoiceType2: "none", "simple" and
            // "particular" each pick a color, and any other code leaves the current color
            // unchanged.
            if (TextUtils.equals("none", orderInfo.getInvoiceType2())) {
                holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.color999));
            } else if (TextUtils.equals("simple", orderInfo.getInvoiceType2())) {
                holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.shipstatus));
            } else if (TextUtils.equals("particular", orderInfo.getInvoiceType2())) {
                holder.tvInvoiceType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

            // The listener captures the final orderInfo, so a tap opens the order bound last to
            // this holder; the order id is sent as a String together with type "GO".
            holder.llRootView.setOnClickListener(new View.OnClickListener() {//订单详情
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailVTwoActivity.class);
                    intent.putExtra("type", "GO");
                    intent.putExtra("orderId", String.valueOf(orderInfo.getSupplierOrderId()));
                    context.startActivity(intent);
                }
            });
        } else if (TextUtils.equals(type, "supplier")) {
            holder.tvSupplierName.setText(orderInfo.getSupplierName());
            holder.tvNum.setVisibility(View.VISIBLE);
            // In supplier mode the date and order-man views show the invoiced and non-invoiced
            // amounts, each formatted like the price, e.g. 3.2 gives the template filled with
            // "3.20" after the "开票：" label.
            holder.tvDate.setText("开票：" + String.format(price, df.format(orderInfo.getInvoiceAmount())));
            holder.tvOrderMan.setText("不开票：" + String.format(price, df.format(orderInfo.getNoInvoiceAmount())));
            // The order count gets the "单" suffix, so 4 shows as "4单".
            holder.tvNum.setText(orderInfo.getGoNum() + "单");
            holder.tvInvoiceType.setVisibility(View.GONE);

            holder.llRootView.setOnClickListener(new View.OnClickListener() {//供应商挂账明细
                @Override
                public void onClick(View view) {
                    // Passes the display strings already built for this row rather than raw
                    // numbers, so the next screen receives the same formatted texts.
                    Intent intent = new Intent(context, HangupBillSupplierActivity.class);
                    intent.putExtra("sn", orderInfo.getSn());
                    intent.putExtra("suppliername", orderInfo.getSupplierName());
                    intent.putExtra("price", String.format(price, df.format(orderInfo.getAmount())));
                    intent.putExtra("num", orderInfo.getGoNum() + "单");
                    intent.putExtra("hasInvoice", "开票：" + String.format(price, df.format(orderInfo.getInvoiceAmount())));
                    intent.putExtra("noneInvoice", "不开票：" + String.format(price, df.format(orderInfo.getNoInvoiceAmount())));
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id; setHasStableIds is not called in this adapter.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since size is read from it directly.
        return data.size();
    }

    /**
     * The type is only read in onBindViewHolder, so rows already on screen switch mode only when
     * they are rebound, e.g. after notifyDataSetChanged.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 静态的 ViewHolder 内部类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_position)
        TextView tvPosition;//位置
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;//供应商名称
        @Bind(R.id.tv_price)
        TextView tvPrice;//价格
        @Bind(R.id.tv_num)
        TextView tvNum;//数量
        @Bind(R.id.tv_date)
        TextView tvDate;//下单日期
        @Bind(R.id.tv_order_man)
        TextView tvOrderMan;//下单人
        @Bind(R.id.tv_invoice_type)
        TextView tvInvoiceType;//发票类型
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }
}
