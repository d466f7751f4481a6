/*
 * Lists the part qualities with their explanations, each row holding a name and an introduction
 * text. A holder built from the row view finds both text views once, when the row is inflated. It
 * is kept as the row's tag, so later binds of a recycled row only set the two texts. Items are
 * shown in list order, with nothing filtered or sorted.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryQualityTextVO;

/**
 * Explains each part quality: its name and what it means.
 */
public class InquiryQualitySelectTextShowAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryQualityTextVO.DataBean> data;

    public InquiryQualitySelectTextShowAdapter(Context context, List<InquiryQualityTextVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryQualityTextVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_quality_text, parent, false);
            // The holder's constructor does the lookups, so it has to be given the freshly
            // inflated row, whose layout must contain both ids.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InquiryQualityTextVO.DataBean dataBean = data.get(position);
        viewHolder.tvQualityName.setText(dataBean.getName());
        // Both texts are overwritten on every bind, so a recycled row carries nothing over from
        // the item it showed before.
        viewHolder.tvQualityDesc.setText(dataBean.getIntroduction());
        return convertView;
    }

    static class ViewHolder {
        TextView tvQualityName;
        TextView tvQualityDesc;

        ViewHolder(View view) {
            tvQualityName = (TextView) view.findViewById(R.id.tv_quality_name);
            tvQualityDesc = (TextView) view.findViewById(R.id.tv_quality_desc);
        }
    }
}
