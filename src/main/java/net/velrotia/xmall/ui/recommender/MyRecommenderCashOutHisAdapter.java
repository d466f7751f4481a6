/*
 * Renders a list of cash-out history records in a RecyclerView, one row per record. The caller
 * hands in the list at construction and keeps ownership: the adapter reads it by index and reports
 * its size, so changes show only after the caller notifies the adapter. onCreateViewHolder
 * inflates a row and the ViewHolder binds its views. onBindViewHolder then fills in the amount,
 * status, names, dates and optional memo, and colours the status by its numeric code.
 */
package net.velrotia.xmall.ui.recommender;

import android.content.Context;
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
import net.velrotia.xmall.view.MyRoundLayout;
import net.velrotia.xmall.vo.MyRecommenderCashOutHisVO;

public class MyRecommenderCashOutHisAdapter extends RecyclerView.Adapter<MyRecommenderCashOutHisAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The same list instance as the constructor argument; the adapter neither copies nor modifies
     * it.
     */
    private List<MyRecommenderCashOutHisVO.DataBean.RetListBean> data;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    DecimalFormat df = new DecimalFormat("#0.00" );
    DecimalFormat df6 = new DecimalFormat("#0.000000" );

    private String type;

    private String price;

    public MyRecommenderCashOutHisAdapter(Context context, List<MyRecommenderCashOutHisVO.DataBean.RetListBean> datas) {
        this.context = context;
        this.data = datas;
        mInflater = LayoutInflater.from(context);
        // Read once here. onBindViewHolder uses it as a String.format pattern, with the formatted
        // amount as its argument.
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_my_recommender_cashout_his, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyRecommenderCashOutHisVO.DataBean.RetListBean retListBean = data.get(position);
        // df gives two decimals with no grouping, so an amount of 1234.5 becomes "1234.50" and 0.5
        // becomes "0.50" before it goes into the price pattern.
        holder.tvCashOutPrice.setText(String.format(price, df.format(retListBean.getDrawAmount())));
        holder.tvCashOutStatus.setText(retListBean.getStatusName());
        holder.tvApplyName.setText(retListBean.getApplyMan());
        holder.tvApplyDate.setText(retListBean.getApplyDate());
        holder.tvApproveName.setText(retListBean.getAuditMan());
        holder.tvApproveDate.setText(retListBean.getAuditDate());

        // Rows are recycled, so the memo view has to be made visible again explicitly. A null or
        // empty memo hides it with GONE, so it takes up no space.
        if (!TextUtils.isEmpty(retListBean.getMemo())) {
            holder.tvCashOutReson.setVisibility(View.VISIBLE);
            holder.tvCashOutReson.setText(retListBean.getMemo());
        } else {
            holder.tvCashOutReson.setVisibility(View.GONE);
        }


        // Status codes 0, 1 and 2 each get their own colour. Any other code keeps whatever colour
        // the recycled row had before.
        if(retListBean.getStatusX() == 0){
            holder.tvCashOutStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if(retListBean.getStatusX() == 1){
            holder.tvCashOutStatus.setTextColor(context.getResources().getColor(R.color.cor2));
        }else if(retListBean.getStatusX() == 2){
            holder.tvCashOutStatus.setTextColor(context.getResources().getColor(R.color.shipstatus));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_cash_out_price_show)
        TextView tvCashOutPriceShow;
        @Bind(R.id.tv_cash_out_price)
        TextView tvCashOutPrice;
        @Bind(R.id.tv_cash_out_status)
        TextView tvCashOutStatus;
        @Bind(R.id.tv_apply_name_show)
        TextView tvApplyNameShow;
        @Bind(R.id.tv_apply_date)
        TextView tvApplyDate;
        @Bind(R.id.tv_approve_name_show)
        TextView tvApproveNameShow;
        @Bind(R.id.tv_approve_date)
        TextView tvApproveDate;
        @Bind(R.id.tv_cash_out_reson)
        TextView tvCashOutReson;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.my_round_layout)
        MyRoundLayout myRoundLayout;
        @Bind(R.id.tv_apply_name)
        TextView tvApplyName;
        @Bind(R.id.tv_approve_name)
        TextView tvApproveName;

        ViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the row view once, when the holder is created. Binding
            // the holder to new data later only sets text, visibility and colour.
            ButterKnife.bind(this, view);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
