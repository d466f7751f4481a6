/*
 * Binds inquiry sheets to a RecyclerView. Each card shows the vehicle, sheet number, creation
 * date, status text and a quote summary, and a tap opens the detail screen for that sheet. The
 * detail activity gets the sheet id as a string extra named inquiryId. Items are read by position
 * on each bind, so the caller must notify the adapter after changing the list. The status passed
 * in is kept in a field.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryProductDetailVThreeActivity;
import net.velrotia.xmall.vo.InquiryListTwoVO;

/**
 * Rows of one status tab of "my inquiries": vehicle, sheet number, date, status and how many lines
 * have quotes. Tapping a row opens the inquiry detail.
 */
public class InquriyListVTwoNormalAdapter extends RecyclerView.Adapter<InquriyListVTwoNormalAdapter.ViewHolder> {
    private Context context;
    private List<InquiryListTwoVO.DataBean.EnquiryListBean> data;
    private String status;

    public InquriyListVTwoNormalAdapter(Context context, List<InquiryListTwoVO.DataBean.EnquiryListBean> data, String status) {
        this.context = context;
        this.data = data;
        this.status = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_inquiry_list_v_two, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InquiryListTwoVO.DataBean.EnquiryListBean item = data.get(position);
        // An empty or null vehicle name falls back to a fixed label meaning the model was not
        // recognised.
        holder.tvVehicleName.setText(TextUtils.isEmpty(item.getVehicleName()) ? "未识别车型" : item.getVehicleName());
        holder.tvSn.setText("询价单号：" + item.getSn());
        holder.tvCreateDate.setText(item.getCreateDate());
        holder.tvStatus.setText(item.getStatusText());
        // Example: itemCount 5 and biddedItemCount 2 give "共5项配件，已报价2项", that is, five parts in
        // all and two quoted.
        holder.tvQuoteCount.setText("共" + item.getItemCount() + "项配件，已报价" + item.getBiddedItemCount() + "项");
        // The click handler is set on each bind and captures this item, so a recycled card opens
        // the sheet it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryProductDetailVThreeActivity.class);
                // The id is sent as text, so 318 becomes "318". Whoever reads the extra has to
                // fetch it as a String.
                intent.putExtra("inquiryId", String.valueOf(item.getId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the five text views once per created holder; binding only sets their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvVehicleName;
        TextView tvSn;
        TextView tvCreateDate;
        TextView tvStatus;
        TextView tvQuoteCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvVehicleName = (TextView) itemView.findViewById(R.id.tv_vehicle_name);
            tvSn = (TextView) itemView.findViewById(R.id.tv_sn);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_create_date);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvQuoteCount = (TextView) itemView.findViewById(R.id.tv_quote_count);
        }
    }
}
