/*
 * Shows one row per bill in the list screen, using the list it receives from
 * HangupBillListActivity by reference. Each bind sets the bill name, the status text and the
 * formatted amount, colors the status by whether the bill is paid, and makes a tap open
 * HangupBillDetailSingleActivity with the bill's id.
 */
package net.velrotia.xmall.ui.hangup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.HangupBillListVO;

public class HangupBillListAdapter extends RecyclerView.Adapter<HangupBillListAdapter.ViewHolder> {
    private Context context;//上下文对象
    private LayoutInflater mInflater;//加载布局器
    private List<HangupBillListVO.DataBean.TradeListBean> data = null;
    /**
     * Always two decimals, e.g. 7 -> "7.00"; the result is then inserted into the price template.
     */
    DecimalFormat df = new DecimalFormat("#0.00");//保留两位小数的精确度
    private String price;//价格

    public HangupBillListAdapter(Context context, List<HangupBillListVO.DataBean.TradeListBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hangup_bill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final HangupBillListVO.DataBean.TradeListBean orderInfo = data.get(position);
        holder.tvBillName.setText(orderInfo.getBillName());
        holder.tvBillStatus.setText(orderInfo.getStatusText());
        holder.tvPrice.setText(String.format(price, df.format(orderInfo.getAmount())));
        // Paid bills get the muted color and unpaid bills the primary one; the color is set in
        // both branches because holders are recycled between paid and unpaid bills.
        if (orderInfo.isIsPaid()) {
            holder.tvBillStatus.setTextColor(context.getResources().getColor(R.color.color999));
        } else {
            holder.tvBillStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures orderInfo, so the id sent belongs to the bill bound last
                // to this holder; the extra keeps getId's own type.
                Intent intent = new Intent(context, HangupBillDetailSingleActivity.class);
                intent.putExtra("billId",orderInfo.getId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null, since size is read from it directly.
        return data.size();
    }




    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_bill_name)
        TextView tvBillName;//账单名称
        @Bind(R.id.tv_bill_status)
        TextView tvBillStatus;//账单状态
        @Bind(R.id.iv_right_arrow)
        ImageView ivRightArrow;
        @Bind(R.id.tv_price)
        TextView tvPrice;//价格
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
