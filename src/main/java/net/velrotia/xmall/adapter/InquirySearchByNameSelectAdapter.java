/*
 * Lists the names a user has picked on a search-by-name screen, each row with a delete icon.
 * Deleting removes the entry from the list this adapter shares with its creator, redraws the list,
 * then reports the removed index to the callback given at construction.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.vo.InquirySearchByNameVO;

public class InquirySearchByNameSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so removals in the delete handler change the caller's list
     * too.
     */
    private List<InquirySearchByNameVO.DataBean> data;
    /**
     * Receives the index of each deleted entry, after the removal has happened.
     */
    private OnItemClickListener recycleViewCallBack;


    public InquirySearchByNameSelectAdapter(Context context, List<InquirySearchByNameVO.DataBean> data, OnItemClickListener callBack) {
        this.context = context;
        this.data = data;
        this.recycleViewCallBack = callBack;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquirySearchByNameVO.DataBean getItem(int position) {
        if (data != null)
            return data.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // ButterKnife binds the holder's two views from the new row in the ViewHolder
            // constructor.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inqiury_search_by_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        String str=data.get(position).getName();
        holder.selectedText.setText(str);
        // Order matters: the entry is removed and the list redrawn before the callback runs, so
        // the callback sees the shortened list. For example, with [A, B, C], deleting B at index 1
        // leaves [A, C] and calls onitemclick(1); that index names the removed slot, which now
        // holds C.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.remove(position);
                notifyDataSetChanged();
                recycleViewCallBack.onitemclick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.selectedText)
        TextView selectedText;
        @Bind(R.id.deleteImg)
        ImageView deleteImg;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
