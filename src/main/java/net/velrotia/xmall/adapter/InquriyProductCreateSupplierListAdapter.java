/*
 * Shows the suppliers that quoted in a RecyclerView, colouring each name by the supplier's own
 * select flag and passing a tapped row's position to the OnItemClickListener. The adapter holds no
 * selection. A new highlight shows only after the flags on the items change and the adapter is
 * notified.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * Grid of the suppliers that quoted on an inquiry form; tapping one reports its position, and the
 * selected one shows in the primary colour.
 */
public class InquriyProductCreateSupplierListAdapter extends RecyclerView.Adapter<InquriyProductCreateSupplierListAdapter.ViewHolder> {
    private Context context;
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> data;
    private OnItemClickListener onItemClickListener;

    public InquriyProductCreateSupplierListAdapter(Context context, List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the supplier filter pop-up, so both show a supplier the same
        // way.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_inquiry_supplier_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        InquiryProductDetailVTwoVO.DataBean.SupplierInfo item = data.get(position);
        holder.tvSupplierName.setText(item.getName());
        // The colour is set on every bind so a recycled holder does not keep another supplier's
        // highlight.
        holder.tvSupplierName.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.colorPrimary : R.color.cor6));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onitemclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSupplierName;

        ViewHolder(View itemView) {
            super(itemView);
            tvSupplierName = (TextView) itemView.findViewById(R.id.tv_supplier_name);
        }
    }
}
