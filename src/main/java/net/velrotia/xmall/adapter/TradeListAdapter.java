/*
 * Shows transaction history in a RecyclerView. Each row takes its sign, colour and icon from the
 * in/out type, and also shows subject, summary, a formatted creation time, and a refund link and
 * refund status where present. A row's top connector takes the colour of the row above, and its
 * bottom connector takes its own type's colour. Two neighbouring rows' connectors therefore share
 * one colour. Tapping the refund link starts MyApplyRefundActivity with the trade id.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.mycenter.MyApplyRefundActivity;
import net.velrotia.xmall.vo.TradeListVO;

public class TradeListAdapter extends RecyclerView.Adapter<TradeListAdapter.ViewHolder> {

    /**
     * Shared by every bind. SimpleDateFormat is not thread-safe, so it must be used only from the
     * thread that binds rows.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private String priceStr;
    private LayoutInflater layoutInflater;
    private List<TradeListVO.TradeDetail> data;


    /**
     * Fields are package-private so the generated binder can assign them during ButterKnife.bind
     * in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Bind(R.id.typeImg)
        ImageView typeImg;
        @Bind(R.id.viewTop)
        View viewTop;
        @Bind(R.id.viewBottom)
        View viewBottom;
        @Bind(R.id.tradeNum)
        TextView tradeNum;
        @Bind(R.id.tradeType)
        TextView tradeType;
        @Bind(R.id.tradeDate)
        TextView tradeDate;
        @Bind(R.id.tradeInfo)
        TextView tradeInfo;
        @Bind(R.id.tv_apply_return_money)
        TextView tv_apply_return_money;
        @Bind(R.id.tv_apply_return_result)
        TextView tv_apply_return_result;
    }

    public TradeListAdapter(Context context, List<TradeListVO.TradeDetail> data) {
        this.data=data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = layoutInflater.inflate(R.layout.item_trade_list, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final TradeListVO.TradeDetail item = data.get(position);

        //backgroundColor
        if (position==0){
            // The first row has no row above it. INVISIBLE keeps the connector's space so the row
            // lines up with the others.
            holder.viewTop.setVisibility(View.INVISIBLE);
        }else {
            holder.viewTop.setVisibility(View.VISIBLE);
            // Despite its name, nextItem is the row above (position minus one). Its in/out type
            // decides this row's top colour. Any type other than 1 or -1 leaves the colour the
            // view already had.
            TradeListVO.TradeDetail nextItem=data.get(position-1);
            if (nextItem.getInoutType()==1) {
                holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.colorff37));
            }else if (nextItem.getInoutType()==-1){
                holder.viewTop.setBackgroundColor(context.getResources().getColor(R.color.color3bda));
            }
        }
        if (item.getInoutType() == 1) {
            // Type 1 shows the in-amount with a plus and type -1 shows the out-amount with a
            // minus, so an amount of 50 appears as +50 or -50. Other types leave the amount,
            // colour and icon unchanged.
            holder.tradeNum.setText("+" + item.getCinAmount());
            holder.tradeNum.setTextColor(context.getResources().getColor(R.color.colorff37));
            holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.colorff37));
            holder.typeImg.setImageResource(R.drawable.icon_account_chong);
        } else if (item.getInoutType() == -1) {
            holder.tradeNum.setText("-" + item.getCoutAmount());
            holder.tradeNum.setTextColor(context.getResources().getColor(R.color.color3bda));
            holder.viewBottom.setBackgroundColor(context.getResources().getColor(R.color.color3bda));
            holder.typeImg.setImageResource(R.drawable.icon_account_zhi);
        }
        holder.tradeType.setText(item.getSubjectName());
        holder.tradeInfo.setText(item.getSummary());
        // createDate is read as epoch milliseconds and formatted in the device's time zone. For
        // example, 0 gives 1970-01-01 00:00:00 in UTC.
        holder.tradeDate.setText(format.format(new Date(item.getCreateDate())));

        if (item.isCanApplyReturn()){
            holder.tv_apply_return_money.setVisibility(View.VISIBLE);
            // ORs the underline flag into the existing paint flags so other flags such as
            // anti-aliasing are kept.
            holder.tv_apply_return_money.getPaint().setFlags(holder.tv_apply_return_money.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tv_apply_return_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, MyApplyRefundActivity.class);
                    // The trade's id is sent under the extra key orderid, which the refund screen
                    // reads.
                    intent.putExtra("orderid",item.getId());
                    context.startActivity(intent);
                }
            });

        }else {
            holder.tv_apply_return_money.setVisibility(View.GONE);
            // Clears the listener so a recycled row that was refundable keeps no stale click
            // target.
            holder.tv_apply_return_money.setOnClickListener(null);
        }
        // The refund status label appears only when the status name is non-empty.
        if (!TextUtils.isEmpty(item.getFcReturnStatusName())){
            holder.tv_apply_return_result.setVisibility(View.VISIBLE);
            holder.tv_apply_return_result.setText(item.getFcReturnStatusName());
        }else {
            holder.tv_apply_return_result.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
