/*
 * Lists SelectPostVO.DataBean entries, showing each item's text and its description in a two-line
 * row. Rows are recycled through a ViewHolder whose fields ButterKnife fills from the @Bind ids
 * when the holder is created. The holder is kept as the view's tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.SelectPostVO;

public class SelectPostAdapter extends BaseAdapter {
    private Context context;
    private List<SelectPostVO.DataBean> data;

    public SelectPostAdapter(Context context, List<SelectPostVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SelectPostVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_post_text, parent, false);
            // The holder is created only for a newly inflated view, so the view lookups run once
            // per row view rather than on every bind.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SelectPostVO.DataBean dataBean = data.get(position);

        viewHolder.tvQualityName.setText(dataBean.getText());
        viewHolder.tvQualityDesc.setText(dataBean.getAuthDesc());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_quality_name)
        TextView tvQualityName;
        @Bind(R.id.tv_quality_desc)
        TextView tvQualityDesc;

        /**
         * Must receive the inflated row view, because ButterKnife looks up both ids under it and
         * fails if either is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
