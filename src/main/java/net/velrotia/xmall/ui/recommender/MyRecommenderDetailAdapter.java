/*
 * Feeds a list of recommender flow records into a RecyclerView, with one
 * item_my_recommender_detail_list row per record. onCreateViewHolder inflates a row and the
 * ViewHolder binds its views. onBindViewHolder fills a row from the record at its position, colors
 * negative amounts, rounds the first row's top corners and sets a click handler that opens
 * MyRecommenderInfoActivity with the record's flow ID. The constructor keeps the caller's list
 * reference and reads it on every bind and count, so changes to that list appear only after the
 * adapter is notified.
 */
package net.velrotia.xmall.ui.recommender;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.util.DisplayUtil;
import net.velrotia.xmall.view.MyRoundLayout;
import net.velrotia.xmall.vo.MyRecommenderDetailVO;

public class MyRecommenderDetailAdapter extends RecyclerView.Adapter<MyRecommenderDetailAdapter.ViewHolder>{
    private List<MyRecommenderDetailVO.DataBean.RetListBean.FcFlowListBean> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private LayoutInflater mInflater;
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Gives six fractional digits and at least one integer digit, so 1.5 becomes 1.500000 and .25
     * becomes 0.250000.
     */
    DecimalFormat df6 = new DecimalFormat("#0.000000");
    private String type;
    private String price;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_recommender_title)
        TextView tvRecommenderTitle;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_diamond)
        TextView tvDiamond;
        @Bind(R.id.tv_red_shell)
        TextView tvRedShell;
        @Bind(R.id.rl_root_view)
        RelativeLayout rlRootView;
        @Bind(R.id.my_round_layout)
        MyRoundLayout myRoundLayout;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyRecommenderDetailAdapter(Context context, List<MyRecommenderDetailVO.DataBean.RetListBean.FcFlowListBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        price = context.getResources().getString(R.string.price);
    }
    @Override
    public MyRecommenderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // layout params for the row's root.
        View view = mInflater.inflate(R.layout.item_my_recommender_detail_list, parent, false);
        return new MyRecommenderDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecommenderDetailAdapter.ViewHolder holder, int position) {
        final MyRecommenderDetailVO.DataBean.RetListBean.FcFlowListBean fcFlowListBean = data.get(position);
        holder.tvRecommenderTitle.setText(fcFlowListBean.getName());
        holder.tvDate.setText(fcFlowListBean.getOptDate());
        // A diamonds value of 2 shows as 2.000000 followed by the diamond unit character, and red
        // shells get their own unit character the same way.
        holder.tvDiamond.setText(df6.format(fcFlowListBean.getDiamonds())+"钻");
        holder.tvRedShell.setText(df6.format(fcFlowListBean.getRedshell())+"贝");
        //设置金额颜色，小于0时使用shipstatus颜色，否则使用color666颜色
        if(fcFlowListBean.getDiamonds() < 0){
            holder.tvDiamond.setTextColor(context.getResources().getColor(R.color.shipstatus));
        } else {
            holder.tvDiamond.setTextColor(context.getResources().getColor(R.color.color666));
        }
        //设置金额颜色，小于0时使用shipstatus颜色，否则使用color666颜色
        if(fcFlowListBean.getRedshell() < 0){
            holder.tvRedShell.setTextColor(context.getResources().getColor(R.color.shipstatus));
        } else {
            holder.tvRedShell.setTextColor(context.getResources().getColor(R.color.color666));
        }

        // Only position 0 gets a 10 dip top-corner size. Other rows pass 0 so that a recycled
        // holder that once showed the first row loses that setting.
        if (position == 0) {
            holder.myRoundLayout.setDrawTopLeft(DisplayUtil.dip2px(context, 10));
            holder.myRoundLayout.setDrawTopRight(DisplayUtil.dip2px(context, 10));
        } else {
            holder.myRoundLayout.setDrawTopLeft(DisplayUtil.dip2px(context, 0));
            holder.myRoundLayout.setDrawTopRight(DisplayUtil.dip2px(context, 0));
        }
        // Each bind replaces the previous listener with one that captures this position's record,
        // so a recycled row opens the record it now shows. The flow ID is sent as a String under
        // recommId, the key MyRecommenderInfoActivity reads.
        holder.rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyRecommenderInfoActivity.class);
                intent.putExtra("recommId", String.valueOf(fcFlowListBean.getFlowId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so the ID names a slot in the list, not a particular
        // record.
        return position;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setType(String type){
        this.type = type;
    }
}
