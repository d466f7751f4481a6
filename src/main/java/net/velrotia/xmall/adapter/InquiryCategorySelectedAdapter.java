/*
 * Feeds a RecyclerView with the part groups picked so far, each in an item_inquiry_search_name row
 * showing the group's name. The adapter reads the list it was given on every bind. After the
 * caller changes that list, it must call a notify method for the strip to update.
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
import net.velrotia.xmall.vo.InquiryCategoryItemVO;

/**
 * Strip of the part groups chosen so far on the by-category inquiry screen.
 */
public class InquiryCategorySelectedAdapter extends RecyclerView.Adapter<InquiryCategorySelectedAdapter.ViewHolder> {
    private Context context;
    private List<InquiryCategoryItemVO.DataBean> data;

    public InquiryCategorySelectedAdapter(Context context, List<InquiryCategoryItemVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_inquiry_search_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name view was found once in the holder's constructor, so binding only sets the text.
        holder.tvName.setText(data.get(position).getPartgroup_name());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no bind calls happen and the strip stays empty.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        /**
         * Caches the name view when the holder is created; the row layout must contain tv_name.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
