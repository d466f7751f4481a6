/*
 * Turns each refund application in a shared list into one row of a RecyclerView. The list is the
 * same instance the activity fills, so getItemCount and onBindViewHolder see its current contents
 * once the activity calls notifyDataSetChanged. Rows are inflated from one layout, and ViewHolder
 * binds their text views in its constructor. onBindViewHolder then writes the item's fields,
 * formats the amount and date, and picks a status text color.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.MyApplyRefundHistoryVO;

public class MyApplyRefundHistoryAdapter extends RecyclerView.Adapter<MyApplyRefundHistoryAdapter.ViewHolder> {
    private Context context;
    private List<MyApplyRefundHistoryVO.DataBean.RetListBean> data;
    private LayoutInflater layoutInflater;
    private String priceStr;
    /**
     * Always two decimals with at least one integer digit, so 5 becomes 5.00 and 0.5 becomes 0.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public MyApplyRefundHistoryAdapter(Context context, List<MyApplyRefundHistoryVO.DataBean.RetListBean> data) {
        this.data = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Format string from resources that receives the formatted amount; it is read once here.
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public MyApplyRefundHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the layout's params apply.
        View view = layoutInflater.inflate(R.layout.item_my_apply_refund_history, parent, false);
        return new MyApplyRefundHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyApplyRefundHistoryAdapter.ViewHolder holder, int position) {
        final MyApplyRefundHistoryVO.DataBean.RetListBean item = data.get(position);
        holder.tvOrderSn.setText(item.getOrderSn());
        holder.tvOrderMan.setText(item.getOrderUserName());
        // The amount passes through df first, so 12.5 is shown as 12.50 inside priceStr.
        holder.tvApplyMoney.setText(String.format(priceStr, df.format(item.getApplyAmount())));
        holder.tvPayType.setText("(" + item.getPaymentChannel() + ")");
        holder.tvOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(item.getCreateDate()));
        holder.tvApplyMan.setText(item.getApplyName());
        holder.tvOrderNote.setText(item.getMemo());
        holder.tvApplyStatus.setText(item.getExtend().getStatusName());
        // The status code picks the color: waitAudit and audited share col14, rejected uses
        // color333, failure uses colorPrimary and completed uses color999.
        if (TextUtils.equals(item.getStatusX(), "waitAudit")) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.col14));

        } else if (TextUtils.equals(item.getStatusX(),"rejected")) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.color333));

        } else if (TextUtils.equals(item.getStatusX(), "audited")) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.col14));

        } else if (TextUtils.equals(item.getStatusX(), "failure")) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        } else if (TextUtils.equals(item.getStatusX(), "completed")) {
            holder.tvApplyStatus.setTextColor(context.getResources().getColor(R.color.color999));

        }

    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when rows shift.
        return position;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_sn)
        TextView tvOrderSn;
        @Bind(R.id.tv_order_man)
        TextView tvOrderMan;
        @Bind(R.id.tv_apply_money)
        TextView tvApplyMoney;
        @Bind(R.id.tv_pay_type)
        TextView tvPayType;
        @Bind(R.id.tv_order_date)
        TextView tvOrderDate;
        @Bind(R.id.tv_apply_man)
        TextView tvApplyMan;
        @Bind(R.id.tv_apply_status)
        TextView tvApplyStatus;
        @Bind(R.id.tv_order_note)
        TextView tvOrderNote;

        ViewHolder(View view) {
            super(view);
            // Binds the eight annotated fields to this row view through the holder's binder.
            ButterKnife.bind(this, view);
        }

    }
}
