/*
 * Shows the parts of one maintenance package as tickable rows, using the same check-text layout as
 * the quality list: a checked part is drawn selected and in the primary colour. getData hands back
 * the very list the adapter draws from. A caller can flip checked flags on it and then call
 * notifyDataSetChanged to redraw.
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
import net.velrotia.xmall.vo.InquiryRepairItemVO;

/**
 * Parts of one maintenance package; ticked parts are shown selected.
 */
public class InquiryRepairItemPartAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean> data;

    public InquiryRepairItemPartAdapter(Context context, List<InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the live list, not a copy. Changes to it show on the next refresh.
     */
    public List<InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_check_text, parent, false);
        }
        InquiryRepairItemVO.DataBean.ItemListBean.PartInfoListBean item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        // Selection and colour both come from the checked flag on every bind, so a recycled row
        // drops the look of the part it showed before.
        tvName.setSelected(item.isChecked());
        tvName.setTextColor(context.getResources().getColor(item.isChecked() ? R.color.colorPrimary : R.color.cor6));
        return convertView;
    }
}
